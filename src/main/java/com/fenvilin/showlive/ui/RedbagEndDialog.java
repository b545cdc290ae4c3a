/*
 * Shows the notice that all of a sent red packet has been taken, using the redbag_end_dialog
 * layout. The dialog closes through its OK view or a touch outside.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS;

/**
 * Tells the sender that all of the red packets it sent have been taken (5686).
 */
public class RedbagEndDialog extends Dialog {
    private CrsRedPacketEndRS data;

    public RedbagEndDialog(Context context, int theme, CrsRedPacketEndRS rs) {
        super(context, theme);
        this.data = rs;
    }

    public void setData(CrsRedPacketEndRS rs) {
        this.data = rs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the OK view exists only after this layout is set;
        // looking it up earlier would return null.
        setContentView(R.layout.redbag_end_dialog);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_red_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

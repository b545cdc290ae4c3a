/*
 * Shows the notice that a red packet grab failed, using the redbag_money_no_dialog layout. The
 * dialog closes through its OK view or a touch outside.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;

/**
 * The grab of a red packet failed (5684 with an error other than empty or expired): none left.
 */
public class RedbagMoneyNoDialog extends Dialog {
    private CrsRedPacketResultRS data;

    public RedbagMoneyNoDialog(Context context, int theme, CrsRedPacketResultRS rs) {
        super(context, theme);
        this.data = rs;
    }

    /**
     * Only replaces the stored response; the layout does not read it, so the screen does not
     * change.
     */
    public void setData(CrsRedPacketResultRS rs) {
        this.data = rs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OK view can be found only after this layout is set, which happens on the first show.
        setContentView(R.layout.redbag_money_no_dialog);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_red_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Bottom sheet that asks the anchor to open a limiting room and reports a yes through
 * OnOpenListener. The window sits at the bottom of the screen, takes the full screen width and
 * uses a custom animation. If the limit room state is already 1 when the dialog appears, it calls
 * onOpen and closes at once, skipping the prompt.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.logic.LogicCenter;

public class LimitingRoomOpenTipDialog extends Dialog {

    public interface OnOpenListener {
        void onOpen();
    }

    private static final String TAG = LimitingRoomOpenTipDialog.class.getSimpleName();
    private OnOpenListener openListener;

    public void setOpenListener(OnOpenListener openListener) {
        this.openListener = openListener;
    }

    public LimitingRoomOpenTipDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_limiting_room_open_tip);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the tap does nothing and the dialog stays open.
                if (openListener != null) {
                    openListener.onOpen();
                    dismiss();
                }
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Does the same as a confirm tap, triggered by the state; it too needs a listener
                // set before show.
                if (LogicCenter.getInstance().getLimitRoomState() == 1) {
                    if (openListener != null) {
                        openListener.onOpen();
                        dismiss();
                    }
                }
            }
        });
    }
}

/*
 * Shows an ad dialog that closes when the back view is clicked or when its handler receives
 * message 8000. On dismiss it clears any handler work that is still pending.
 */
package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.fenvilin.showlive.R;

public class ADManagerDialog extends Dialog implements DialogInterface.OnDismissListener,View.OnClickListener{

    private MyHandler handler;

    private ImageView adImage;

    protected ADManagerDialog(Context context) {
        super(context);
    }

    static ImageView getAdImage(ADManagerDialog dialog) {
        return dialog.adImage;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the view with id iv_zhibo_back reacts, and every other click is ignored.
        if (viewId == R.id.iv_zhibo_back) {
            onBackPressed();
        }
    }

    public class MyHandler extends Handler{
        ADManagerDialog dialog;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // 关闭广告的消息
                case 8000:
                    // The isShowing check makes a close message that arrives after the dialog is
                    // gone do nothing.
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(handler!=null) {
            // A null token removes every pending message and callback, so a queued 8000 cannot
            // fire after dismissal, and then the field is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}

/*
 * Shows a confirmation with a plain or styled message, reports the user's choice through
 * IOnConfirmListner and then closes.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class MicConfirmDialog extends BaseShowDialog implements View.OnClickListener {
    SpannableStringBuilder spannableMessage;
    String message;
    IOnConfirmListner listener;

    /**
     * Styled-message variant; in initViews a nonempty spannable takes precedence over the plain
     * message.
     */
    public MicConfirmDialog(@NonNull Context context,SpannableStringBuilder message,IOnConfirmListner listener) {
        super(context);
        spannableMessage = message;
        this.listener = listener;
    }

    public MicConfirmDialog(@NonNull Context context,String message,IOnConfirmListner listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mic_confirm;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title);
        // If both messages are empty, the title keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(spannableMessage)){
            title.setText(spannableMessage);
        }else if (!TextUtils.isEmpty(message)){
            title.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel reports false and confirm reports true; with a null listener the callback is
        // skipped but the dialog still closes.
        switch (v.getId()){
            case R.id.tv_cancel:
                if(listener!= null){
                    listener.onConfirm(false);
                }
                break;
            case R.id.tv_confirm:
                if(listener!= null){
                    listener.onConfirm(true);
                }
                break;
        }
        // Runs after any click, so either button closes the dialog once the listener has returned.
        dismiss();
    }

    /**
     * Receives the choice: true for confirm, false for cancel.
     */
    public interface IOnConfirmListner {
        void onConfirm(boolean confirm);
    }
}

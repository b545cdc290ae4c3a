/*
 * Confirmation dialog that shows a background image with cancel and confirm buttons. The caller
 * must call setImageUrl and setCallBack before showing it, because onCreate reads imageUrl during
 * initViews. Cancel reports false, confirm reports true, and both then dismiss. With no callback
 * set, clicks do nothing and the dialog stays open. A tap outside dismisses it without calling the
 * callback.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.audiobackground;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;

public class AudioBackgroundDeleteDialog extends Dialog implements View.OnClickListener {

    /**
     * isDelete is true only when the confirm button was tapped.
     */
    interface DeleteItemCallBack{
        void onResult(boolean isDelete);
    }

    private String imageUrl;
    private DeleteItemCallBack callBack;

    public AudioBackgroundDeleteDialog(@NonNull Context context) {
        super(context);
    }

    private void initViews(){
        SimpleDraweeView imageView = findViewById(R.id.sdv_audio_background);
        imageView.setImageURI(Uri.parse(imageUrl));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Unwraps nested ContextWrapper layers until it finds an Activity, and returns null for a null
     * context or when no Activity is found.
     */
    private static Activity getActivityFromContext(Context context){
        if (context == null){
            return null;
        }

        if (context instanceof Activity){
            return (Activity)context;
        }

        if (context instanceof ContextWrapper){
            return getActivityFromContext(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

    private void setupWindow(){
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Centers the dialog and applies the mystyle animations; canceling on an outside touch was
        // enabled just above.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        getActivityFromContext(getContext()).getWindowManager().getDefaultDisplay();
        window.setAttributes(window.getAttributes());
    }

    public void setImageUrl(String url){
        this.imageUrl = url;
    }

    public void setCallBack(DeleteItemCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Returns before dismiss, so without a callback neither button closes the dialog.
        if (callBack == null){
            return;
        }
        switch (v.getId()){
            case R.id.tv_cancel:
                callBack.onResult(false);
                break;
            case R.id.tv_confirm:
                callBack.onResult(true);
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout's own background shows. initViews must follow
        // setContentView, because findViewById needs the inflated layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_audio_delete_background);
        initViews();
        setupWindow();
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.videolib.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class ReciveConnectMicRQDialog extends BaseShowDialog implements View.OnClickListener {
    private String srcName;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reciveconnectmicrqdialog;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        TextView tvSrcName = findViewById(R.id.tv_src_name);
        String des = getContext().getString(R.string.be_invited_des,srcName);
        SpannableStringBuilder builder = new SpannableStringBuilder(des);
        builder.setSpan(new ForegroundColorSpan(0xff8b51f7),0,srcName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSrcName.setText(builder);
        // auto-refuse after one minute without an answer
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowing()){
                    dismiss();
                    if(listener!= null){
                        listener.onReceive(0);
                    }
                }
            }
        },60000);
    }

    IOnMicReciveListner listener;

    public ReciveConnectMicRQDialog(@NonNull Context context,String srcNick,IOnMicReciveListner listener) {
        super(context);
        this.srcName= srcNick;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int result = 0;
        switch (v.getId()){
            case R.id.tv_cancel:
                result = 0;
                break;
            case R.id.tv_confirm:
                result = 1;
                break;
        }
        listener.onReceive(result);
        dismiss();
    }

    public interface IOnMicReciveListner{
        void onReceive(int result);
    }
}

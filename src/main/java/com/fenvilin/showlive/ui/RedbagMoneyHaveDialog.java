package com.fenvilin.showlive.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.CrsRedPacketResultRS;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import norvitec.info.UserLiveInRoom;

/**
 * The user grabbed coins from a red packet (5684, code 0): shows the sender and the amount; the
 * thanks and cancel buttons go to the listener.
 */
public class RedbagMoneyHaveDialog extends Dialog implements View.OnClickListener {
    private CrsRedPacketResultRS data;
    private RedbagMoneyHaveListener listener;

    public RedbagMoneyHaveDialog(Context context, int theme, CrsRedPacketResultRS rs) {
        super(context, theme);
        this.data = rs;
    }

    public void setData(CrsRedPacketResultRS rs) {
        this.data = rs;
    }

    public void setListener(RedbagMoneyHaveListener listener) {
        this.listener = listener;
    }

    /** The sender's nickname from the room's user list, or its id when it has left the room. */
    public String getSenderName() {
        UserLiveInRoom sender = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(data.redPacketSenderId);
        return sender != null ? sender.getUserNickName() : String.valueOf(data.redPacketSenderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redbag_money_have_dialog);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_red_money)).setText(getContext().getString(R.string.red456, getSenderName(), data.robpoint + ""));
        findViewById(R.id.btn_red_thanks).setOnClickListener(this);
        findViewById(R.id.tv_red_cancelhave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    public interface RedbagMoneyHaveListener {
        void onClick(View v);
    }
}

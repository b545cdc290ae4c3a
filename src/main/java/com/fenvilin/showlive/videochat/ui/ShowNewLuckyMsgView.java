package com.fenvilin.showlive.videochat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ws.lib_websocket.module.bean.SendGiftBeanD;

/**
 * The line in the call screen's lucky-message area that names the last gift sent in the call:
 * sender, gift and count, with the gift image, and the multiple when the gift won a prize. It hides
 * itself a few seconds after each show.
 */
public class ShowNewLuckyMsgView {
    private static final long SHOW_MILLIS = 3000;

    private final LinearLayout layout;
    private final TextView textView;
    private final ImageView giftView;
    private final Runnable hideRunnable;

    public ShowNewLuckyMsgView(Context context, RelativeLayout parent) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setVisibility(View.GONE);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        giftView = new ImageView(context);
        int size = SizeUtils.dp2px(30f);
        layout.addView(textView);
        layout.addView(giftView, new LinearLayout.LayoutParams(size, size));
        parent.addView(layout);
        hideRunnable = () -> layout.setVisibility(View.GONE);
    }

    public void setData(SendGiftBeanD d) {
        String text = d.getFrom() + " → " + d.getTo() + " " + d.getGiftName() + " x" + d.getGiftNum();
        if (d.getPrize() != null && d.getPrize() > 0) {
            text += " x" + d.getMultiple() + " (" + d.getPrize() + ")";
        }
        textView.setText(text);
        Glide.with(giftView).load(d.getGiftImg()).into(giftView);
    }

    public void show() {
        layout.removeCallbacks(hideRunnable);
        layout.setVisibility(View.VISIBLE);
        layout.postDelayed(hideRunnable, SHOW_MILLIS);
    }
}

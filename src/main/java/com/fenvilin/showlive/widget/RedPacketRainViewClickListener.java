package com.fenvilin.showlive.widget;

import android.view.View;
import android.widget.ImageView;

/**
 * Hands a tap on one falling red packet, with that packet's view, to
 * RedPacketRainView.onPacketClick.
 */
public final class RedPacketRainViewClickListener implements View.OnClickListener {
    public final RedPacketRainView rainView;
    public final ImageView packetView;

    public RedPacketRainViewClickListener(RedPacketRainView rainView, ImageView packetView) {
        this.rainView = rainView;
        this.packetView = packetView;
    }

    @Override
    public final void onClick(View v) {
        rainView.onPacketClick(packetView, v);
    }
}

/*
 * Callbacks for the rain finishing and for one falling image being tapped.
 */
package com.fenvilin.showlive.widget;

import android.widget.ImageView;

public interface RedPacketListener {
    void onRainEnd();
    void onPacketClick(ImageView iv);
}

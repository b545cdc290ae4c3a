package com.fenvilin.showlive.widget.media;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

/**
 * The KSY player view that IjkVideoViewEx creates in code and fills its frame with.
 */
public class KSYTextureViewEx extends KSYTextureView {

    public KSYTextureViewEx(Context context) {
        super(context);
    }
}

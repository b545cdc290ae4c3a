package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the anchor's own camera picture; setRoundSize rounds its corners (0 for square
 * corners).
 */
public class RoundConerFrameLayout extends FrameLayout {

    public RoundConerFrameLayout(Context context) {
        super(context);
    }

    public RoundConerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundSize(int radius) {
        setOutlineProvider(new RoundViewOutline(radius));
        setClipToOutline(radius > 0);
    }
}

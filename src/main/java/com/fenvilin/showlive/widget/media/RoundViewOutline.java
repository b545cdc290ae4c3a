package com.fenvilin.showlive.widget.media;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a view with rounded corners of the given radius (px), for clipping the view to it.
 */
public class RoundViewOutline extends ViewOutlineProvider {
    private final int radius;

    public RoundViewOutline(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.animation.TimeInterpolator;

/**
 * The combo number's pop: overshoots to 1.2 halfway, then settles at 1.
 */
public class TestIneratator implements TimeInterpolator {

    @Override
    public float getInterpolation(float t) {
        return t < 0.5f ? t * 2.4f : 1.2f - (t - 0.5f) * 0.4f;
    }
}

package com.fenvilin.showlive.liveactivity.tuijian;

import android.view.View;

/**
 * The recommended-anchor view beside the room: it fades with the family drawer, moves with the
 * pager and the room content, and hides while the soft keyboard is up.
 */
public class TuijianWrap {
    private final View view;
    private float progress;

    public TuijianWrap(View view) {
        this.view = view;
    }

    public void applyAlpha(float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * progress runs from 0 (closed) to 1 (fully open).
     */
    public void setProgress(float progress) {
        this.progress = progress;
        applyAlpha(1 - progress);
    }

    public float getProgress() {
        return progress;
    }

    public void updateOffset(float offset) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }

    public void onPageScroll(int offset) {
        if (view != null) {
            view.setTranslationX(offset);
        }
    }

    public void onScrollOffset(int offset) {
        updateOffset(-offset);
    }

    public void onSoftInputChanged(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

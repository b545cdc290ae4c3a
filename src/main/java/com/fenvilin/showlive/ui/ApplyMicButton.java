package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ApplyMicButton extends ImageView {
    public ApplyMicButton(Context context) {
        super(context);
        this.resetDrawableLevel();
    }

    public ApplyMicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resetDrawableLevel();
    }

    public ApplyMicButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.resetDrawableLevel();
    }

    /**
     * Sets level 1 on the current drawable for level-based images. Does nothing when no drawable
     * is set, because getDrawable() returns null then.
     */
    public void resetDrawableLevel() {
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            drawable.setLevel(1);
        }
    }
}

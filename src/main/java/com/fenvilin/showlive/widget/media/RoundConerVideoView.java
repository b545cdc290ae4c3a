package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main video of the audience room; setRoundSize rounds its corners in dp (0 for square
 * corners), e.g. while the picture is shrunk for connected mics.
 */
public class RoundConerVideoView extends IjkVideoView {

    public RoundConerVideoView(Context context) {
        super(context);
    }

    public RoundConerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initVideoView(Context context) {
        super.initVideoView(context);
        clipCircle = false;
    }

    public void setRoundSize(int radiusDp) {
        int radius = (int) (radiusDp * getResources().getDisplayMetrics().density + 0.5f);
        setOutlineProvider(new RoundViewOutline(radius));
        setClipToOutline(radius > 0);
    }
}

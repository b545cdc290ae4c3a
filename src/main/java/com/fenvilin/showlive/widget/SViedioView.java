/*
 * Makes a VideoView that ignores the video's aspect ratio when measuring. After the usual pass, it
 * takes whatever size the parent's measure specs offer, so the video area fills its given bounds.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SViedioView extends VideoView {

    public SViedioView(Context context) {
        super(context);
    }

    public SViedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SViedioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //onMeasure 测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still runs first so VideoView's own measuring happens; its result is then
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //重新计算宽高
        int width = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the 0 default for
        // UNSPECIFIED.
        int height = getDefaultSize(0, heightMeasureSpec);
        //设置宽高
        setMeasuredDimension(width, height);
    }
}

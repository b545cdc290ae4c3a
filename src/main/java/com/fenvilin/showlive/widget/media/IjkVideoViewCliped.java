/*
 * Muted video view that clips its children to an arch: the upper half of an ellipse sitting on a
 * rectangle, both sized from viewHeight. It assigns render type 1 before the superclass setup and
 * calls setRender(2) in setupRender. The arch path is built on the first draw that sees a positive
 * viewWidth and is reused afterwards.
 */
package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class IjkVideoViewCliped extends IjkVideoView {

    public IjkVideoViewCliped(Context context) {
        super(context);
    }

    public IjkVideoViewCliped(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoViewCliped(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initVideoView(Context context) {
        // renderType is assigned before super.initVideoView runs, so that setup already sees 1.
        this.renderType = 1;
        super.initVideoView(context);
        clipCircle = false;
    }

    @Override
    public void preparePlayer() {
        super.preparePlayer();
        setVolume(0f, 0f); // 关闭播放器自身音频播放
    }

    @Override
    public void setupRender() {
        setRender(2);
    }

    private Path clipPath;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int radius = this.viewWidth;
        if (radius > 0) {
            //初始化要裁的圆行矩形路径
            canvas.save();
            // The path is built once from the size known at the first clipped draw, so a later
            // resize keeps the old arch.
            if (clipPath == null) {
                clipPath = new Path();

                // Integer math example: viewHeight 800 gives topWidth 800*11/16 = 550 and
                // topHeight 800 - 480 = 320, so the ellipse is 550 wide and 640 tall and the body
                // spans y 320 to 800.
                int topWidth = this.viewHeight * 11 / 16;
                int topHeight = this.viewHeight - this.viewHeight * 6/10;

                RectF ovalRect = new RectF(0, 0, topWidth, topHeight*2);
                RectF body = new RectF(0, topHeight, topWidth, this.viewHeight);

                // The 180 degree sweep starting at 180 degrees traces the ellipse's upper half
                // from the left point over the top to the right point; the rectangle fills
                // everything below its middle.
                clipPath.addArc(ovalRect, 180, 180);
                clipPath.addRect(body, Path.Direction.CCW);
            }

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

            // 按圆形裁剪画布
            // 按自定义区域裁剪画布
            canvas.clipPath(clipPath);

            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}

/*
 * Video view that clips its children to an oval whose bounds run from paddingSize to a radius
 * value taken from viewWidth. While viewWidth is still 0, a fixed 85 dp is used, or 90 dp up to
 * API 23. The oval path is built on the first draw and reused for every later frame.
 */
package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class IjkRoundVideoView extends IjkVideoView {

    public IjkRoundVideoView(Context context) {
        super(context);
    }

    public IjkRoundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkRoundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initVideoView(Context context) {
        // clipCircle is cleared after the superclass setup runs, so that setup cannot set it back.
        super.initVideoView(context);
        clipCircle = false;
    }

    private Path clipPath;
    /**
     * Offset of the oval's top-left corner; it is set through setPaddingSize and is always 0 above
     * API 23.
     */
    private float paddingSize ;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int radius = viewWidth;
        // Example: a viewWidth of 0 on API 28 gives 85 dp, which is 255 px at density 3.
        if (radius == 0) {
            if (Build.VERSION.SDK_INT > 23) {
                radius = LiveUIUtils.dipToPx(getContext(), 85);
            } else {
                radius = LiveUIUtils.dipToPx(getContext(), 90);
            }
        }

        if (radius > 0) {
            //初始化要裁的圆行矩形路径
            canvas.save();
            // The path is cached, so radius and paddingSize must be final by the first draw; later
            // changes do not reshape it.
            if (clipPath == null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);

                clipPath = new Path();

                // Bounds run from (paddingSize, paddingSize) to (radius, radius), so padding trims
                // only the top-left side; for example, padding 10 and radius 255 give an oval 245
                // px wide.
                RectF ovalRect = new RectF(paddingSize, paddingSize, radius, radius);

                clipPath.addOval(ovalRect, Path.Direction.CCW);
            }

            // Adds bitmap filtering and anti-aliasing to all drawing on this canvas, smoothing
            // scaled frames.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

            // 按圆形裁剪画布
            // 按自定义区域裁剪画布

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the one-argument form intersects with the current clip, the same as
                // the INTERSECT used below.
                canvas.clipPath(clipPath);
            } else {
                canvas.clipPath (clipPath, Region.Op.INTERSECT);
            }

            super.dispatchDraw(canvas);
            // restore undoes the save above, so the clip does not affect later drawing on the
            // canvas.
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    public void setPaddingSize(int px){
        // Above API 23 the value is ignored and padding stays 0; on older versions px is used as
        // given.
        paddingSize = Build.VERSION.SDK_INT > 23 ? 0f :px;
    }
}

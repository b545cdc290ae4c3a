/*
 * Draws a dark shape that covers only the area outside an 18 dp rounded bottom-right corner.
 * onDraw works in an offscreen layer: it fills the view bounds with the dark color, then erases
 * with CLEAR a path covering the same bounds with only its bottom-right corner rounded. The only
 * pixels left are the small wedge between that arc and the square corner. The layer is then
 * composited back onto the canvas.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class GiftSortLeft extends View {

    private Paint paint;

    public GiftSortLeft(Context context) {
        this(context, null);
    }

    public GiftSortLeft(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSortLeft(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    /**
     * A corner radius of 0 makes drawRoundRect a plain rectangle filling the whole view in a fixed
     * translucent ARGB color.
     */
    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#E6302A28"));
        float right = getWidth();
        float bottom = getHeight();
        RectF backgroudBgRect = new RectF(0, 0, right, bottom);
        canvas.drawRoundRect(backgroudBgRect, 0, 0, paint);
    }

    /**
     * The path spans the whole view and rounds only the bottom-right corner, so erasing it leaves
     * the dark fill only outside that arc.
     */
    private void drawRoundedHighlight(Canvas canvas, Paint paint) {
        float[] radius = new float[8];
        /**
         * * radii array that specifies the radius of each corner. Each corner receives two
         * * radius values [X, Y]. The corners are ordered top-left, top-right, bottom-right,
         * * bottom-left(从左上面开始按照顺时针)
         */
        radius[0] = 0;
        radius[1] = 0;
        radius[2] = 0;
        radius[3] = 0;
        // Indices 4 and 5 hold the bottom-right X and Y radii, e.g. 18 dp becomes 54 px at density
        // 3.
        radius[4] = dp2px(18);
        radius[5] = dp2px(18);
        radius[6] = 0;
        radius[7] = 0;
        // Under the CLEAR mode set by onDraw the source color is ignored, so this color never
        // appears; only the path's coverage matters.
        paint.setColor(0xFF66AAFF);
        float right = getWidth();
        float bottom = getHeight();
        RectF backgroudBgRect = new RectF(0, 0, right, bottom);
        Path path = new Path();
        path.addRoundRect(backgroudBgRect, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer limits CLEAR to pixels drawn in this layer, so it erases only the
        // fill drawn just before and not what lies behind the view.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //这里需要绘制轮廓，先绘制bg并设置Xfermode
        drawBackground(canvas, paint);
        //设置当前的mode为CLEAR
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //然后清除圆角路径覆盖的区域
        drawRoundedHighlight(canvas, paint);
        //最终清除Xfermode
        paint.setXfermode(null);
        // Restoring composites the layer, which now holds only the remaining corner wedge, onto
        // the view's canvas.
        canvas.restoreToCount(saveCount);

    }

    /**
     * dp 转px
     */
    public int dp2px(int dp) {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates, e.g. 18 dp at
        // density 2.625 is 47.25 and becomes 47 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
        return px;
    }
}

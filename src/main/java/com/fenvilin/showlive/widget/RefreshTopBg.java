/*
 * Draws a header background filled with a horizontal gradient between two colors. A rectangle
 * covers all but the bottom cornerRadius pixels. Below it, a filled arc segment spans the screen
 * width and bulges cornerRadius pixels down to the view's bottom, giving a curved lower edge. The
 * radius and center x come from the screen width at construction; onDraw places the arc using the
 * current height.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class RefreshTopBg extends View {
    private int cornerRadius;

    private Context context;

    /**
     * Radius of the circle whose arc spans the screen width and bulges by cornerRadius.
     */
    int arcRadius = 0;
    int centerX;
    int offsetY;

    private RectF bgRect;
    private RectF arcRect;
    int[] gradientColors;
    private Paint paint;

    public RefreshTopBg(Context context) {
        this(context, null);
    }

    public RefreshTopBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshTopBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The depth of the bottom bulge: 16 dp converted to pixels.
        cornerRadius = LiveUIUtils.dipToPx(context, 16.0F);

        arcRect = new RectF(0, 0, LiveUIUtils.getScreenWidth(context), 0);
        bgRect = new RectF();
        paint = new Paint();
        int width = LiveUIUtils.getScreenWidth(context);
        // The radius R at which a chord of width w has sagitta c, from R = (c² + w²/4)/(2c) in
        // integer math. For c=48 and w=1080: 293904/96 = 3061.
        arcRadius = (cornerRadius * cornerRadius + width * width / 4) / (2 * cornerRadius);
        centerX = LiveUIUtils.getScreenWidth(context) / 2;
        // getHeight() is still 0 during construction, so this value only stands until onDraw
        // recomputes offsetY.
        offsetY = (arcRadius - getHeight()) <= 0 ? 0 : -(arcRadius - getHeight());

        gradientColors = new int[]{
                context.getResources().getColor(R.color.top_right),
                context.getResources().getColor(R.color.top_left)};
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        bgRect.top = 0f;
        bgRect.left = 0f;
        bgRect.right = getWidth();
        bgRect.bottom = getHeight() - cornerRadius;

        // The shader is rebuilt on every draw so it follows the current width.
        LinearGradient gradient = new LinearGradient(0, 0, getWidth(), 0, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);

        offsetY = -(arcRadius-getHeight());

        arcRect.left = -(arcRadius - LiveUIUtils.getScreenWidth(context) / 2);
        // These bounds center the circle at (screenWidth/2, height - arcRadius), so its lowest
        // point touches the view's bottom. The circle then crosses x = 0 and x = screenWidth
        // cornerRadius above the bottom, exactly where bgRect ends.
        arcRect.top = offsetY - arcRadius;
        arcRect.right = centerX + arcRadius;
        arcRect.bottom = getHeight();


        // The half-angle comes from tan = half the screen width over the radius. For 540/3061 that
        // is about 10°, so the arc below starts near 79° and sweeps about 22° around the bottom
        // (90°), padded by 1° on each side.
        double tanA = LiveUIUtils.getScreenWidth(context) * 1.0f / 2 / (arcRadius);
        double a1 = Math.atan(tanA);
        double a = Math.toDegrees(a1);

        canvas.drawRect(bgRect, paint);
        canvas.drawArc(arcRect, (float) (90 - (a + 1)), (float) (2 * (a + 1)), false, paint);
    }
}

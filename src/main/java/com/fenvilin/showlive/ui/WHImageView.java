/*
 * Draws the image as a rounded rectangle with a 10 px radius by painting a BitmapShader over the
 * whole view. It measures itself as a square whose side is set by the width. On each pass onDraw
 * turns the drawable into a bitmap, scales it with the shared matrix and fills a round rect with
 * it.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WHImageView extends ImageView {
    private int radius = 10;
    private Matrix matrix;
    private Paint paint;
    private BitmapShader shader;
    public WHImageView(Context context) {
        this(context,null);
    }

    public WHImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a plain color, is rendered at the view's
        // current size instead.
        int intrinsicWidth = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so scaleType and padding have no effect on what is drawn.
        if(getDrawable() == null){
            return;
        }
        Bitmap bitmap = drawableToBitmap(getDrawable());
        //初始化BitmapShader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        float scale = 1.0f;
        // The larger ratio makes the image cover both dimensions from the top-left, and the excess
        // is clipped. For example, a 200x100 bitmap in a 100x100 view gives scaleW 0.5 and scaleH
        // 1.0, so scale is 1.0 and the right half is cut off.
        if(bitmap.getWidth() !=getWidth() || bitmap.getHeight() != getHeight()){
            float scaleW = getWidth() * 1.0f / bitmap.getWidth();
            float scaleH = getHeight() * 1.0f / bitmap.getHeight();
            scale = Math.max(scaleW,scaleH);
        }
        //设置缩放比例
        matrix.setScale(scale,scale);
        //设置shader
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // 绘制圆角矩形
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // The measured width becomes an exact spec passed for both axes, so a width of 300 px
        // yields a 300x300 view whatever height was asked for.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}

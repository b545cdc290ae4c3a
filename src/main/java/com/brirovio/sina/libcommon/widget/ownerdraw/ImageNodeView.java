/*
 * A BaseView node that draws one bitmap stretched into its rect. The bitmap comes either from a
 * resource id fetched from BitmapCache on every draw or from a bitmap held directly. It can be
 * clipped to a rounded shape and outlined with a circular stroke. A non-zero resId takes
 * precedence over the held bitmap, and each setter that installs a bitmap sets resId to 0.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageNodeView extends BaseView {
    Matrix matrix = new Matrix();
    // 资源ID，为0时绘制bitmap
    private int resId;
    private Bitmap bitmap;
    private int strokeWidth;
    private int strokeColor;
    private float scale;
    // 表示绘制的时候是圆图还是长图,真的时候是圆图，假的是长图
    private boolean circular;

    public ImageNodeView(int x, int y, float width, float height, int resId, boolean circular) {
        this(x, y, width, height, resId, circular, 1);
    }

    public ImageNodeView(int x, int y, float width, float height, int resId, boolean circular, int zDepth) {
        super(x, y, width, height, zDepth);
        this.circular = circular;
        setResId(resId);
    }

    private float computeScale(Bitmap b) {
        if (b == null) {
            return 1.0F;
        } else {
            // Keeps the larger of the two ratios. For a 100 by 50 rect and a 200 by 200 bitmap,
            // these are 0.5 and 0.25, so scale is 0.5.
            float widthScale = width / (float)b.getWidth();
            float scale = height / (float)b.getHeight();
            if (widthScale > scale) {
                scale = widthScale;
            }
            //实例变量scale是最高缩放比
            this.scale = scale;
            return this.scale;
        }
    }

    public void setBitmap(Bitmap b) {
        if (b == null) {
            // A null bitmap leaves resId unchanged, so a resource image set earlier keeps drawing.
            this.bitmap = null;
        } else {
            this.resId = 0;
            // Circular bitmaps are stored already converted through toCircle.
            this.bitmap = this.circular ? BitmapCache.getInstance().toCircle(b) : b;
            computeScale(this.bitmap);
        }
    }

    /**
     * Shows the image file at path.
     */
    public void setImagePath(String path) {
        setBitmap(android.graphics.BitmapFactory.decodeFile(path));
    }

    public void setStroke(int strokeWidth, int strokeColor) {
        this.strokeWidth = (int) OwnerDraw.convertDimension(1, strokeWidth);
        this.strokeColor = strokeColor;
    }

    public void setBitmapKey(String key) {
        this.bitmap = BitmapCache.getInstance().getByKey(key, 1, this.circular);
        // If the key yields no bitmap, resId is left as it was and the resource image, if any,
        // keeps drawing.
        if (this.bitmap != null) {
            this.resId = 0;
            computeScale(this.bitmap);
        }

    }

    public void setResId(int resId) {
        this.resId = resId;
        // setResId(0) makes drawContent fall back to the held bitmap. The scale comes from a cache
        // lookup that uses the same circular flag as drawing.
        computeScale(BitmapCache.getInstance().getByRes(OwnerDraw.getContext(), resId, 1, this.circular));
    }

    @Override
    public boolean drawContent(Canvas canvas) {
        getTransform().reset();
        // canvas画长图还是圆图是看this.circular
        Bitmap b = resId != 0 ? BitmapCache.getInstance().getByRes(OwnerDraw.getContext(), resId, 2, this.circular) : bitmap;

        // Returns false when there is nothing to draw, and also when the bitmap has been recycled.
        if (b != null) {
            // 位图已被回收时返回false
            if (b.isRecycled()) {
                return false;
            } else {
                resetPaint();
                RectF rectF = getRect();
                Path path;
                if (this.circular) {
                    // 新建path
                    path = new Path();
                    // 圆角半径取高度的一半
                    float radius = (rectF.bottom - rectF.top) / 2.0F;
                    // The corner radius is half the rect height, so a square rect gives a circle
                    // and a wider rect gives a pill shape.
                    path.addRoundRect(rectF, radius, radius, Path.Direction.CCW);
                    canvas.clipPath(path);
                }
                matrix.setScale(scale, scale, 0.5f, 0.5f);
                canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), rectF, paint);
                //strokeWidth默认值是0
                if (this.strokeWidth > 0) {
                    resetPaint();
                    paint.setColor(this.strokeColor);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    paint.setStrokeWidth((float)this.strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    // 画圆形描边
                    canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0F - (float)(this.strokeWidth / 2), paint);
                }
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        // Only the held bitmap reference is dropped. Resource images stay in BitmapCache.
        bitmap = null;
        super.destroy();
    }
}

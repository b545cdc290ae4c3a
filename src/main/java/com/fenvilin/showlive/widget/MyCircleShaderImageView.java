/*
 * Draws the image as usual, then covers the corners of a top-left square with a solid colour, so
 * the image shows through a circle. The square's side is the smaller canvas dimension. An
 * offscreen layer is filled with the colour, and a CLEAR oval punches out its inside before the
 * layer is merged back over the image.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.UtilLog;

public class MyCircleShaderImageView extends ImageView {

    private Paint paint;
    private Context context;

    public MyCircleShaderImageView(Context context) {
        this(context, null);
    }

    public MyCircleShaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleShaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // For a 200 x 150 canvas the square is 150 px, and the right 50 px are left uncovered.
        int width = Math.min(canvasWidth, canvasHeight);
        int height = width;
        UtilLog.e("mycircleshader", "canvas width=" + canvasWidth + "&" + "cavas height=" + canvasHeight);
        Paint paint = new Paint();
        // Drawing into a separate layer lets CLEAR erase only the layer's square, not the image
        // beneath. On Lollipop and up, the layer is composited at full alpha (255).
        int layerId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? canvas.saveLayerAlpha(
                0F,
                0F,
                canvasWidth,
                canvasHeight,
                255) : canvas
                .saveLayer(0F, 0F, canvasWidth, canvasHeight, paint, Canvas.ALL_SAVE_FLAG);
        paint.setColor(getResources().getColor(R.color.red));
        canvas.drawRect(0, 0, Float.valueOf(width + 0), Float.valueOf(height + 0), paint);
        paint.reset();
        // CLEAR erases whatever it covers regardless of the paint colour, leaving a 1 px margin of
        // colour around the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(getResources().getColor(R.color.blue));
        canvas.drawOval(new RectF(1F, 1F, Float.valueOf(width - 1), Float.valueOf(height
                - 1)), paint);
        paint.setXfermode(null);
        // restoreToCount pops the layer along with the canvas state saved with it.
        canvas.restoreToCount(layerId);
    }
}

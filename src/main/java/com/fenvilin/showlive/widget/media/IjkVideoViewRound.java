/*
 * Muted video view with 4 dp rounded corners. From Lollipop on, the corners come from a
 * RoundViewOutline with clipToOutline enabled. On older versions, dispatchDraw clips the children
 * to a rounded rectangle built once from viewWidth.
 */
package com.fenvilin.showlive.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import com.brirovio.sina.libcommon.utils.LiveUIUtils;

public class IjkVideoViewRound extends  IjkVideoView{

    public IjkVideoViewRound(Context context) {
        super(context);
    }

    public IjkVideoViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoViewRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private RoundViewOutline outline;
    private int radius;
    @Override
    protected void initVideoView(Context context) {
        super.initVideoView(context);
        clipCircle = false; // 关闭圆形
        //  需要自定义裁剪形状
        radius = LiveUIUtils.dipToPx(context, 4);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outline = new RoundViewOutline(radius);
            setClipToOutline(true);
            setOutlineProvider(outline);
        }
    }

    @Override
    public void preparePlayer() {
        super.preparePlayer();
        setVolume(0f, 0f); //关闭音频播放
    }

    private Path clipPath;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The manual clip runs only below Lollipop and once viewWidth is positive; otherwise
        // drawing is left to the outline or drawn unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || viewWidth <= 0) {
            super.dispatchDraw(canvas);
        } else {
            //初始化要裁的圆行矩形路径
            canvas.save();
            if (clipPath == null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                clipPath = new Path();
                // Height follows a 325:525 ratio to the width, and the rect's bottom sits radius
                // below it; for example, width 325 and radius 12 give a rect 325 wide and 537
                // tall.
                int height = this.viewWidth * 525/325;
                RectF ovalRect = new RectF(0, 0, viewWidth, height + radius);

                clipPath.addRoundRect(ovalRect, radius, radius, Path.Direction.CCW);
            }
            // REPLACE discards any earlier clip and uses this path alone.
            canvas.clipPath (clipPath, Region.Op.REPLACE);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }
}

/*
 * Converts positions and sizes from a fixed design layout into pixels for the current screen.
 * Content height is read once from the decor view, minus the navigation bar, and cached in a
 * static. fitScreenSize grows the screen to a 16:9 frame, and points are taken as fractions of
 * that frame. getMicPosition then subtracts half the added width and height, so the result lands
 * in the unstretched content.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;

import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;

/**
 * @desc: 连麦位置工具类
 */
public class MicPositionUtil {
    /**
     * Defaults to 0; added to the design's vertical positions in getPreviewPoint and for mic type
     * 3.
     */
    public static int topOffset;//设计稿上的顶部偏移
    static float cachedHeight;//缓存的页面绘制高度

    //将设计稿的放到当前画面上
    public static Point scaledPoint(float scale) {
        //按照设计稿的宽高比 缩放后的宽
        int left = (int) (scale * 0.26133335F);
        //按照设计稿的宽高比 等比例缩放后的高度
        int height = (int) (left * 1.0f * 210 / 196);
        return new Point(left, height);
    }

    /**
     * One seat of the three-seat row: a third of the screen width, at most a quarter of its
     * height, in the design's 196:210 shape.
     */
    public static Point getTripleMicSize(float width, float height) {
        // For a 1080 x 1920 screen, 1080/3 = 360 is below 1920/4 * 196/210 = 448, so the seat is
        // 360 wide and 385 high.
        int seatWidth = (int) Math.min(width / 3, height / 4 * 196 / 210);
        return new Point(seatWidth, seatWidth * 210 / 196);
    }

    //按照宽高比拉伸到长高比
    private static PointF fitScreenSize(float height, float width) {
        // Arguments come as (height, width), while x holds width and y height. One side is always
        // grown to reach 16:9, never shrunk: 1080 x 2000 is taller than 16:9, so x becomes 2000 *
        // 432 / 768 = 1125.
        PointF point = new PointF(width, height);
        float noSoftKeyScreenRatio = height / width;
        if (16 / 9F == noSoftKeyScreenRatio) {
            return point;
        } else if (noSoftKeyScreenRatio < 16 / 9F) {
            //宽不变展开高
            point.y = width * (16 / 9F);
        } else {
            //y不变 展开x
            point.x = height * 432 / 768F;
        }
        return point;
    }

    //获取屏幕宽高
    public static PointF getScreenSize(Activity activity) {
        float height = getContentHeight(activity);
        int width = LiveUIUtils.getScreenWidth(activity);
        return fitScreenSize(height, width);
    }

    //尺寸根据实际放置位置 放到UI布局上
    public static Point getPreviewPoint(float scale, float oldWidth) {
        Point point = new Point();
        //按照设计稿的宽高比 缩放后的宽
        int left = (int) Math.ceil((174 * scale) / 750);
        //按照设计稿的宽高比 等比例缩放后的坐标
        int top = (int) Math.ceil(((topOffset + 184f) * 1.0f * oldWidth) / 1334);
        point = new Point(left, top);
        return point;
    }

    /*
     * @desc 根据设备宽高 获取 x:y 位置
     * @param micType：麦序类型
     */
    public static Point getMicPosition(Activity activity, int micType) {
        Point point = new Point();
        float screenWidth = LiveUIUtils.getScreenWidth(activity);
        float height = getContentHeight(activity);
        PointF pointF = fitScreenSize(height, screenWidth);
        height = pointF.y;
        float width = pointF.x;
        int[] viewLocation = new int[2];
        activity.getWindow().getDecorView().
                getLocationOnScreen(viewLocation);

        float left, top;
        if (micType == 3) {
            //pk时的画面位置
            left = 0.68133336f * width;
            //这里减去增加的宽
            left -= (width - screenWidth) / 2;
            top = (int) Math.ceil(((topOffset + 494) * height) / 1334);
            //减去增加的高度
            top -= (height - cachedHeight) / 2;
        } else {
            //连麦固定位置
            top = 0.59145427f * height;
            //这里减去增加的高
            top -= (height - cachedHeight) / 2;
            // Example: for 1080 x 2000 content the frame is 1125 x 2000, so left = 0.648 * 1125 -
            // 22.5 = 706.5, stored as 706.
            left = 0.648f * width;
            //这里减去增加的宽
            left -= (width - screenWidth) / 2;
        }
        point.x = (int) left;
        point.y = (int) top;
        return point;
    }

    //获取拉伸前的高度
    private static float getContentHeight(Activity activity) {
        // Computed only while the cache is 0, so the first measurement is reused by every later
        // call, across activities.
        if (cachedHeight == 0) {
            cachedHeight = (activity.getWindow().getDecorView().getHeight()
                    - ImmersionBar.getNavigationBarHeight(activity));
        }
        return cachedHeight;
    }
}

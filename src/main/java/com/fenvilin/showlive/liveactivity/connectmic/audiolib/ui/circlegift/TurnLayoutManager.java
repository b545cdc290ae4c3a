/*
 * Lays the children of a LinearLayoutManager out along a circular arc. After the normal linear
 * layout or any scroll step, each child is moved across the scroll axis to the point on a circle
 * at that child's center. The circle's center is placed outside the start or end edge according to
 * gravity, radius and offset. With rotation enabled, each child is also turned by the arc angle.
 * The center is computed only in onLayoutChildren, and the scroll methods reuse that stored point
 * until the next layout.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TurnLayoutManager extends LinearLayoutManager {

    /**
     * Both annotations are empty markers with no listed values; they document parameters but check
     * nothing.
     */
    public @interface Gravity {}

    public @interface Orientation {}

    /**
     * Compared with android.view.Gravity.START; any other value is laid out as the end side.
     */
    @Gravity
    private int mGravity;

    /**
     * 圆弧半径
     */
    @Dimension
    private int mRadius;

    /**
     * 第一个元素的偏移距离，最大值为半径
     */
    @Dimension
    private int mOffset;

    /**
     * 是否旋转
     */
    private boolean mRotates;

    private Point mCenterPoint;

    /**
     * @param context  上下文
     * @param gravity  重力方向：Gravity#START 或 Gravity#END
     * @param vertical 布局方向：HORIZONTAL -- 水平，VERTICAL -- 垂直
     * @param radius   圆弧半径
     * @param offset   第一个元素的偏移距离，最大值为radius
     * @param rotation 布局是否旋转
     */
    public TurnLayoutManager(
            Context context, @Gravity int gravity, @Orientation int vertical,
            @Dimension final int radius, @Dimension int offset, boolean rotation) {

        super(context, vertical, false);
        this.mGravity = gravity;
        this.mRadius = Math.max(radius, 0);
        // The offset is clamped into 0..radius, e.g. radius 300 with offset 400 gives 300.
        this.mOffset = Math.min(Math.max(offset, 0), radius);
        this.mRotates = rotation;
        mCenterPoint = new Point();
    }

    /**
     * 计算圆心点
     */
    private Point computeCenter(@Gravity int gravity, int vertical, @Dimension int radius, @Dimension int offset,
            Point point) {

        // START places the circle's center before the start edge (0 - |radius - offset|), and
        // anything else places it past the far edge. Example: vertical, START, radius 500, offset
        // 100 gives centerX = -400 and centerY = height / 2. Horizontal END with height 600 gives
        // centerY = 1000.
        int sign = gravity == android.view.Gravity.START ? -1 : 1;
        int edge = gravity == android.view.Gravity.START ? 0 : 1;
        int centerX;
        int centerY;

        int height = this.getHeight();
        // Any orientation other than HORIZONTAL is treated as vertical here.
        if (vertical != HORIZONTAL) {
            centerY = height / 2;
            centerX = edge * getWidth() + sign * Math.abs(radius - offset);
        } else {
            centerY = edge * height + sign * Math.abs(radius - offset);
            centerX = getWidth() / 2;
        }
        point.set(centerX, centerY);

        return point;
    }

    private double computeVerticalOffset(double radius, double child_y_center, Point point, int offset) {
        double a = point.y - child_y_center;
        a = Math.abs(a);
        // Gives the arc's distance from the edge at the child's center: sqrt(r² - a²) - r +
        // offset. Example: r 500, offset 100, a 300 gives 400 - 500 + 100 = 0, and a 0 gives 100.
        // When a exceeds r the root is NaN, which the int cast in the caller turns into 0.
        return Math.sqrt(radius * radius - a * a) - radius + offset;
    }

    private double computeHorizontalOffset(double radius, double child_x_center, Point point, int offset) {
        double b = point.x - child_x_center;
        b = Math.abs(b);
        return Math.sqrt(radius * radius - b * b) - radius + offset;
    }

    private void layoutChildren(@Gravity int gravity, int vertical, @Dimension int radius, Point point, int offset) {

        // Only the two LinearLayoutManager orientations are handled; any other value leaves the
        // children at their linear positions.
        if (vertical == VERTICAL) {
            layoutVerticalArc(gravity, radius, point, offset);
        } else if (vertical == HORIZONTAL) {
            layoutHorizontalArc(gravity, radius, point, offset);
        }
    }

    private void layoutHorizontalArc(@Gravity int gravity, @Dimension int radius, Point point, int offset) {

        for (int i = 0; i < this.getChildCount(); i++) {

            View view = this.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            double child_x_center = view.getX() + view.getWidth() / 2;

            int baseOffset = (int) computeHorizontalOffset(radius, child_x_center, point, offset);

            int top;

            // START measures the arc position from the top, plus the start margin; the other
            // gravity mirrors it from the bottom edge.
            if (gravity == android.view.Gravity.START) {
                top = baseOffset + params.getMarginStart();
            } else {
                top = getHeight() - baseOffset - view.getHeight() - params.getMarginStart();
            }

            // Only the cross-axis position changes; the left and right set by the linear layout or
            // the scroll are kept.
            view.layout(view.getLeft(), top, view.getRight(), top + view.getHeight());

            applyRotationX(gravity, view, radius, point);
        }
    }

    private void layoutVerticalArc(@Gravity int gravity, @Dimension int radius, Point point, int offset) {

        for (int i = 0; i < this.getChildCount(); i++) {

            View view = this.getChildAt(i);

            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            double child_y_center = view.getY() + view.getHeight() / 2;

            int baseOffset = (int) computeVerticalOffset(radius, child_y_center, point, offset);

            int left;

            if (gravity == android.view.Gravity.START) {

                left = baseOffset + params.getMarginStart();

            } else {

                left = this.getWidth() - baseOffset - view.getWidth() - params.getMarginStart();
            }

            // Moves the child sideways only; the top and bottom from the linear pass stay.
            view.layout(left, view.getTop(), left + view.getWidth(), view.getBottom());
            applyRotationY(gravity, view, radius, point);
        }
    }

    private void applyRotationX(@Gravity int gravity, View child, int radius, Point center) {

        float rotateY;

        if (!mRotates) {
            rotateY = 0.0f;
        } else {
            // The angle is asin(distance / radius) in degrees, e.g. distance 250 and radius 500
            // give 30°. Its sign depends on which side of the center the child is on and on
            // gravity. A distance larger than the radius makes asin return NaN.
            boolean isRightSide = child.getX() + child.getWidth() / 2 > center.x;

            rotateY = (float) (((gravity == android.view.Gravity.END ? isRightSide : !isRightSide) ? 1.0f : -1.0f)
                    * Math.toDegrees(Math.asin(Math.abs(child.getX() + child.getWidth() / 2 - center.x) / radius)));
        }

        // setRotation turns the view in the screen plane around its pivot.
        child.setRotation(rotateY);
    }

    private void applyRotationY(@Gravity int gravity, View child, int radius, Point center) {

        float rotationX;

        if (!mRotates) {
            rotationX = 0.0f;
        } else {
            boolean isBottomSide = child.getY() + child.getHeight() / 2 > center.y;

            rotationX = (float) (((gravity == android.view.Gravity.END ? isBottomSide : !isBottomSide) ? -1.0f : 1.0f)
                    * Math.toDegrees(Math.asin(Math.abs(child.getY() + child.getHeight() / 2 - center.y) / radius)));
        }

        child.setRotation(rotationX);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // The linear layout runs first so that the children exist at their straight-line positions
        // before the arc adjusts them.
        super.onLayoutChildren(recycler, state);

        mCenterPoint = computeCenter(mGravity, this.getOrientation(), mRadius, mOffset, mCenterPoint);
        layoutChildren(mGravity, this.getOrientation(), mRadius, mCenterPoint, mOffset);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // The superclass has just shifted the children along the axis, so their arc positions are
        // recomputed from the new spots with the stored center.
        layoutHorizontalArc(mGravity, mRadius, mCenterPoint, mOffset);
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        layoutVerticalArc(mGravity, mRadius, mCenterPoint, mOffset);
        return scrolled;
    }
}

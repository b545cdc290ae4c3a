/*
 * Places children by the slot number in their PositionParams, not by child order: slots 3 to 5
 * share the content width as a bottom row of cells, slots 1 and 2 stack above the row's right end,
 * and slot 0 fills the space to their left. onMeasure rebuilds the slot map and sets the cell
 * size, which onLayout, computeContentHeight and getTopAreaBottom then read. Within onLayout the
 * main area goes last because its bounds come from where slots 1 and 2 were just placed.
 */
package com.fenvilin.showlive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.fenvilin.R;

public class CustomLayoutSix extends ViewGroup {
    private int cellWidth;
    private int cellHeight;
    /**
     * Rebuilt from scratch in each onMeasure; when children share a slot, only the later one in
     * child order is kept.
     */
    private final SparseArray childrenByPosition = new SparseArray(6);
    /**
     * Left padding plus one cell width per bottom-row child placed.
     */
    private int bottomRowRight; // 底部行的右边界
    private int topAreaBottom;

    public CustomLayoutSix(Context context) {super(context);}

    public CustomLayoutSix(Context context, AttributeSet set) {super(context, set);}

    /**
     * Top padding plus three cells plus bottom padding, e.g. cell 300
     * and padding 20 give 940.
     */
    private int computeContentHeight() {return getPaddingTop() + this.cellHeight * 3 + getPaddingBottom();}


    /**
     * When ViewGroup adds a child, params that fail this check are converted by
     * generateLayoutParams, and the PositionParams cast in onMeasure relies on that.
     */
    protected boolean checkLayoutParams(LayoutParams layoutParams) {return layoutParams instanceof PositionParams;}

    protected LayoutParams generateDefaultLayoutParams() {return new PositionParams(-1, -1, 0);}

    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {return new PositionParams(getContext(), attributeSet);}

    /**
     * Converted params keep their width and height but carry slot 0.
     */
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {return new PositionParams(layoutParams.width, layoutParams.height, 0);}


    public int getTopAreaBottom() {return this.topAreaBottom;}

    private void layoutBottomRow() {
        int left = getPaddingLeft();
        int top = getHeight() - getPaddingBottom() - cellHeight;
        // Slot 5 sits at the left padding and slot 3 furthest right; left only advances after a
        // placement, so empty slots leave no gap.
        for (byte b = 5; b >= 3; b--) {
            View view = (View) this.childrenByPosition.get(b);
            if (view != null) {
                view.layout(left, top, left + cellWidth, top + cellHeight);
                left += this.cellWidth;
            }
        }
        this.bottomRowRight = left;
    }

    /**
     * 0号主体区域
     */
    private void layoutMainArea() {
        View view = (View) this.childrenByPosition.get(0);
        if (view == null) return;
        int left = getPaddingLeft();
        // The area runs from slot 1's top down to the bottom row, and from the left padding to
        // slot 2's left edge; layoutRightColumn sets both just before this.
        int top = getMainAreaTop();
        int right = getRightAreaLeft();
        int bottom = getBottomAreaTop();
        Log.e("fafafa", "结果left：" + cellWidth + "-" + getWidth() + "-" + getHeight());
        Log.e("fafafa", "结果left2：" + left + "-" + top + "-" + right + "-" + bottom);
        view.layout(left, top, right, bottom);
    }

    /**
     * 1-3号子View（顶部-底部排列）
     */
    private void layoutRightColumn() {
        int right = getWidth() - getPaddingRight();
        // Two cells above the bottom row; e.g. height 940, 20 px padding all round and cell 300
        // give 940 - 20 - 300 - 600 = 20, the top padding.
        int top = getBottomAreaTop() - cellHeight * 2;
        for (int i = 1; i <= 3; i++) {
            View child = (View) this.childrenByPosition.get(i);
            if (child != null) {
                // Each child pushes the next one down by its own measured height.
                int height = child.getMeasuredHeight();
                int left = right - cellWidth;
                int bottom = top + height;
                child.layout(left, top, right, bottom);
                top = bottom;
            }
        }
    }

    private void measureBottomRow(int wid) {
        int width = MeasureSpec.getSize(wid) - getPaddingLeft() - getPaddingRight();
        int columnNum = 0;
        for (int i = 3; i <= 5; i++) {
            if (childrenByPosition.get(i) != null) columnNum++;
        }
        // With no bottom-row child, the cell size from the previous pass is kept, or 0 on the
        // first pass.
        if (columnNum == 0) return;
        // E.g. 900 px of content with two slots present gives 450 px cells.
        cellHeight = cellWidth = width / columnNum;
        View firstView = (View) this.childrenByPosition.get(3);
        if (firstView != null) {
            // Slot 3 is measured alone first so that its resulting height becomes cellHeight for
            // the rest of the row and for the right column.
            measureChild(firstView, MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight,
                    MeasureSpec.EXACTLY));
            //            高度这里记录
            cellHeight = firstView.getMeasuredHeight();
        }
        //        测量3-5号子View
        for (int i = 3; i <= 5; i++) {
            View view = (View) this.childrenByPosition.get(i);
            if (view != null) {
                measureChild(view, MeasureSpec.makeMeasureSpec(this.cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.cellHeight,
                        MeasureSpec.EXACTLY));
            }
        }
    }

    private void measureMainArea(int width, int heightMeasure) {
        View view = (View) this.childrenByPosition.get(0);
        if (view == null) return;
        // Exact width is the content width minus one cell, leaving room for the right column;
        // exact height is two cells plus the vertical padding.
        int wid = MeasureSpec.getSize(width) - getPaddingStart() - getPaddingEnd();
        int newWid = wid - cellWidth;
        int height = cellWidth * 2 + getPaddingBottom() + getPaddingTop();
        Log.e("fafafa", "结果：" + getWidth() + "-" + cellWidth + "-" + getHeight() + "-" + newWid + "-" + height);
        measureChild(view, MeasureSpec.makeMeasureSpec(newWid, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void measureRightColumn(int width) {
        int w = this.cellWidth, h = this.cellHeight;
        for (int i = 2; i >= 1; i--) {
            View view = (View) this.childrenByPosition.get(i);
            if (view != null) measureChild(view, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h,
                    MeasureSpec.EXACTLY));
        }
    }

    private int getBottomAreaTop() {return getHeight() - getPaddingBottom() - cellHeight;}

    private int getMainAreaTop() {
        View right = (View) this.childrenByPosition.get(1);
        return right != null ? right.getTop() : getPaddingTop();
    }

    private int getRightAreaLeft() {return childrenByPosition.get(2) != null ? ((View) childrenByPosition.get(2)).getLeft() : getWidth() - getPaddingRight();}

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Order matters: layoutMainArea reads the positions that layoutRightColumn has just
        // assigned.
        layoutBottomRow();
        layoutRightColumn();
        layoutMainArea();
    }

    protected void onMeasure(int width, int height) {
        this.childrenByPosition.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Precondition: each child's params are PositionParams, otherwise this cast throws
            // ClassCastException.
            PositionParams params = (PositionParams) view.getLayoutParams();
            //        位置
            this.childrenByPosition.put(params.position, view);
        }
        measureBottomRow(width);
        // Computed after measureBottomRow, so it uses the cell height from this measure pass.
        this.topAreaBottom = getPaddingTop() + (this.cellHeight * 2) + getPaddingBottom();
        measureRightColumn(width);
        measureMainArea(width, height);
        // Width resolves from the spec size used for the children, but no less than the suggested
        // minimum.
        setMeasuredDimension(resolveSize(Math.max(getSuggestedMinimumWidth(), MeasureSpec.getSize(width)), width), resolveSize(computeContentHeight(), height));
    }

    public static class PositionParams extends LayoutParams {
        public int position;

        public PositionParams(int w, int h, int pos) {
            super(w, h);
            this.position = pos;
        }

        public PositionParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.RightAngleLayout);
            // Without the attribute a child defaults to slot 0, the main area.
            this.position = array.getInt(3, 0);
            array.recycle();
        }
    }
}

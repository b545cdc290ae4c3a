/*
 * Keeps a RecyclerView gallery snapped so that the child nearest the middle of its measured width
 * or height sits at the center, and reports the adapter position that ends up there. A scroll
 * listener follows the drag, settle and idle states through pendingCenter and isDragging. On idle
 * it smooth-scrolls the nearest child by its distance from center and then dispatches the
 * selection. Touch dispatch centers a tapped off-center child when the finger lifts, and with
 * toBig set the intercept and touch handlers notify a touch-down listener. ChildViewMetrics turns
 * a child's position and size into start, size and center along the current axis, so every
 * distance here depends on setOrientation, which init calls from the constructor.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.utils.SystemUtil;

public class GalleryRecyclerView extends RecyclerView {

    /**
     * callback invoked when a view is selected
     */
    public interface OnViewSelectedListener {
        void onViewSelected(View view, int index);
    }

    public interface TouchDownListem {
        void onTouchDown();
    }

    /**
     * manual scrolling of the gallery to ensure center view is always selected
     */
    private boolean pendingCenter = false;
    /**
     * Set when the list enters the settling state and cleared at idle; a drag that begins while
     * this is true does not set pendingCenter.
     */
    private boolean isDragging = false;
    /**
     * Last scroll state seen by the listener, using RecyclerView's constants: 0 idle, 1 dragging,
     * 2 settling.
     */
    private int scrollState = 0;
    /**
     * Wall-clock time of the previous touch event, compared against the next one in
     * dispatchTouchEvent.
     */
    private long lastTouchTime = 0;

    private Handler handler = new Handler();

    private OnViewSelectedListener viewSelectedListener;
    /**
     * Last adapter position passed through dispatchSelected; it starts at 0, so landing on
     * position 0 first does not notify the listener.
     */
    private int currentPosition;

    private boolean canScale = false;
    private boolean canAlpha = false;
    /**
     * Flips the sign of getOffsetRatio, enables edge margins for horizontal children, and lets the
     * touch handlers run; when false, onInterceptTouchEvent and onTouchEvent both return false at
     * once.
     */
    private boolean toBig;
    private Orientation orientation = Orientation.HORIZONTAL;
    private LinearLayoutManager layoutManager;

    /**
     * whether the center view has been centered once after the first child was attached
     */
    private boolean initialCentered;

    /**
     * Both hold one minus the value given to their setters, e.g. setBaseScale(0.3f) stores 0.7f.
     */
    private float baseScale = 0.7f;
    private float baseAlpha = 0.7f;
    private TouchDownListem touchDownListener;
    private boolean isHuawei;

    /**
     * Rebuilt by setOrientation so that center and size are measured along the current axis.
     */
    private ChildViewMetrics childMetrics;

    public enum Orientation {
        HORIZONTAL(0), VERTICAL(1);
        int value;

        Orientation(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Half the measured extent along the axis, e.g. width 1080 gives 540; it is 0 before the view
     * is measured.
     */
    private int getCenterLocation() {
        return ((orientation == Orientation.VERTICAL ? getMeasuredHeight() : getMeasuredWidth()) / 2);
    }

    private void addListeners() {

        // wait for a layout
        ViewTreeObserver observer = getViewTreeObserver();
        // Removes itself on the first global layout, so it runs at most once.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A drag that starts while nothing is settling marks the list for centering once
                // it stops; a drag that interrupts a fling leaves pendingCenter unchanged.
                if (newState == SCROLL_STATE_DRAGGING) {
                    // if not just flinging
                    if (!isDragging) {
                        pendingCenter = true;
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    // A pending request centers the nearest child. Both flags are then cleared. A
                    // second centering follows when the center child lies on the positive side of
                    // getOffsetRatio. The selection is then reported at once, while any smooth
                    // scroll started here is still running.
                    if (pendingCenter) {
                        smoothCenterChild(getCenterView());
                    }
                    pendingCenter = isDragging = false;
                    if (getCenterView() != null && getOffsetRatio(getCenterView()) > 0) {
                        smoothCenterChild(getCenterView());
                    }
                    dispatchSelected();
                } else if (newState == SCROLL_STATE_SETTLING) {
                    // Marks that a fling is running, which stops a drag that grabs the moving list
                    // from setting pendingCenter.
                    isDragging = true;
                }
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });
    }

    /**
     * Linear scan that keeps the signed difference but compares absolute values, so the first
     * child wins a tie. Because closest starts at 9999, a child farther than that is never chosen.
     * Example: x = 540 and child centers 300, 560 and 820 give differences -240, 20 and 280, so
     * the child centered at 560 is returned. With no children the result is null.
     */
    private View findChildNearest(int x) {
        if (getChildCount() <= 0) {
            return null;
        }

        int closest = 9999;
        View returnView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int viewCenter = (int) childMetrics.getCenter(view);
            int diff = viewCenter - x;
            if (Math.abs(diff) < Math.abs(closest)) {
                returnView = view;
                closest = diff;
            }
        }
        return returnView;
    }

    /**
     * Signed distance of the child's center from the middle, divided by the middle plus the
     * child's size. Example: middle 540, child center 700, width 180, toBig true gives 160 / 720 ≈
     * 0.22, and toBig false gives -0.22.
     */
    private float getOffsetRatio(View view) {
        float centerLocation = getCenterLocation();
        float viewCenter = childMetrics.getCenter(view);
        float scaleOffset;
        if (toBig) {
            scaleOffset = viewCenter - centerLocation;
        } else {
            scaleOffset = centerLocation - viewCenter;
        }
        return scaleOffset / (centerLocation + childMetrics.getSize(view));
    }

    /**
     * Positive when the child lies past the middle, so scrolling by this amount brings it to
     * center, e.g. child center 700 and middle 540 give 160.
     */
    private int getOffsetFromCenter(View view) {
        return (int) childMetrics.getCenter(view) - getCenterLocation();
    }

    private void init() {
        setHasFixedSize(true);
        setOrientation(orientation);
        addListeners();
        // The brand string is compared case-insensitively, so getDeviceBrand returning null would
        // throw here during construction.
        isHuawei = SystemUtil.getDeviceBrand().compareToIgnoreCase("HUAWEI") == 0;
    }

    /**
     * notify selected view listener of selected view
     */
    private void dispatchSelected() {
        View centerView = getCenterView();
        int index = getChildAdapterPosition(centerView);
        // The listener fires only when the index differs from the last one, but currentPosition is
        // updated either way.
        if (viewSelectedListener != null && index != currentPosition) {
            viewSelectedListener.onViewSelected(centerView, index);
        }
        currentPosition = index;
    }

    private void smoothCenterChild(View child) {
        if (child == null) {
            return;
        }

        // Stopping any fling first makes the smooth scroll start from where the list is now; an
        // offset of 0 scrolls nothing.
        stopScroll();
        int offset = getOffsetFromCenter(child);
        if (offset != 0) {
            smoothScrollByOffset(offset);
        }
    }

    /**
     * Pads the first and last adapter items by half the gallery's extent so they can reach the
     * center, e.g. 540 px of start margin on item 0 when the width is 1080. Horizontally this
     * happens only with toBig.
     */
    private void setMarginsForChild(View child) {
        // Holds the last adapter index, not the count, so posi == itemCount matches the final
        // item.
        final int itemCount = getLayoutManager().getItemCount() - 1;
        int posi = getChildAdapterPosition(child);
        int marginstart = 0;
        int marginEnd = 0;
        int marginT = 0;
        int marginB = 0;
        if (this.orientation == Orientation.VERTICAL) {
            // use top/bottom margins on the first/last visible views
            if (posi == 0) {
                marginT = getCenterLocation();
            }
            if (posi == itemCount) {
                marginB = getCenterLocation();
            }

        } else {
            if (toBig) {
                if (posi == 0) {
                    marginstart = getCenterLocation();
                }
                if (posi == itemCount) {
                    marginEnd = getCenterLocation();
                }
            } else {
                marginstart = 0;
            }
        }

        if (orientation == Orientation.HORIZONTAL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginStart(marginstart);
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginEnd(marginEnd);
        }
        // When ViewCompat.getLayoutDirection reports RTL, the start and end margins go to the right and left sides.
        if (ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(marginEnd, marginT, marginstart,
                    marginB);
        } else {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(marginstart, marginT, marginEnd,
                    marginB);
        }

        // Asks for a new layout so the changed margins take effect, except while the child is
        // already being laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !child.isInLayout()) {
            child.requestLayout();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * use touch intercept to resume centering
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        long currentTime = System.currentTimeMillis();

        // if the user is dragging, and scrolling slows to a stop
        if (isDragging && scrollState == 1 && (currentTime - lastTouchTime) < 20) {
            pendingCenter = true;
        }

        lastTouchTime = currentTime;

        // Coordinate along the scroll axis relative to this view, the same space that getX and
        // getY use for the children.
        float eventRawX = (orientation == Orientation.VERTICAL ? ev.getY() : ev.getX());
        View findChildNearest = findChildNearest((int) eventRawX);

        // On finger lift over a child other than the centered one, with no centering pending, that
        // child is scrolled to center and the event is consumed, so the children never receive
        // this ACTION_UP.
        if (!pendingCenter && ev.getAction() == MotionEvent.ACTION_UP && findChildNearest != getCenterView()) {
            smoothCenterChild(findChildNearest);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * get the current center view of the gallery
     *
     * @return center view
     */
    public View getCenterView() {
        // Returns null when no child is attached.
        return findChildNearest(getCenterLocation());
    }

    /**
     * Get currently selected position
     *
     * @return current adapter position
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Get the scroll position of the Gallery
     *
     * @return scrolled pixels
     */
    public int getScrollOffset() {
        // The value comes from the layout manager's scroll offset computation for the active axis.
        if (orientation == Orientation.VERTICAL) {
            return computeVerticalScrollOffset();
        } else {
            return computeHorizontalScrollOffset();
        }
    }

    // set initial selection
    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);

        // Only the first child attached while idle triggers a centering; the flag blocks every
        // later attachment.
        if (!initialCentered && scrollState == SCROLL_STATE_IDLE) {
            initialCentered = true;
            smoothCenterChild(getCenterView());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops anything still queued on the handler once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!toBig) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchDownListener != null) {
                touchDownListener.onTouchDown();
            }
        }

        float eventRawX = (orientation == Orientation.VERTICAL ? e.getY() : e.getX());
        View findChildNearest = findChildNearest((int) eventRawX);

        // Takes the gesture away from the children whenever the touch point is nearest a child
        // that is not the centered one.
        if (findChildNearest != getCenterView()) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!toBig) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchDownListener != null) {
                touchDownListener.onTouchDown();
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Smoothly scrolls by the given amount along the gallery's orientation.
     *
     * @param offset amount to scroll by
     */
    public void smoothScrollByOffset(int offset) {
        if (orientation == Orientation.VERTICAL) {
            super.smoothScrollBy(0, offset);
        } else {
            super.smoothScrollBy(offset, 0);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Treats every item as the size of the first attached child and scrolls that size times
        // position from the current offset, not from the start, e.g. width 180 and position 3
        // scroll 540 px. It needs at least one attached child.
        View child = getChildAt(0);
        int mainSize = childMetrics.getSize(child);
        int scrollAmount = mainSize * position;
        smoothScrollByOffset(scrollAmount);
    }

    /**
     * set the non-selected alpha change of the views
     *
     * @param baseAlpha 0-1
     */
    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = 1 - baseAlpha;
    }

    /**
     * set the non-selected scale amount of the views
     *
     * @param baseScale 0-1 - scale down amount
     */
    public void setBaseScale(float baseScale) {

        this.baseScale = 1 - baseScale;
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    /**
     * @param viewSelectedListener listener for view selection changes
     */
    public void setOnViewSelectedListener(OnViewSelectedListener viewSelectedListener) {
        this.viewSelectedListener = viewSelectedListener;
    }

    /**
     * @param orientation the orientation of the gallery, can be {@link Orientation#VERTICAL} or
     *                    {@link Orientation#HORIZONTAL}
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        // A new metrics object is needed because ChildViewMetrics reads its axis from a field
        // fixed at construction.
        childMetrics = new ChildViewMetrics(orientation);
    }

    /**
     * scroll the given adapter position to the start of the list
     *
     * @param position adapter position
     */
    public void setSelectPosition(int position) {
        // Requires a LinearLayoutManager to be set, or the cast fails; the jump is immediate, with
        // the item placed at offset 0.
        layoutManager = (LinearLayoutManager) getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setToBig(boolean toBig) {
        this.toBig = toBig;
    }

    public void setTouchDownlistem(TouchDownListem listem) {
        this.touchDownListener = listem;
    }

    private static class ChildViewMetrics {
        private Orientation orientation;

        public ChildViewMetrics(Orientation orientation) {
            this.orientation = orientation;
        }

        public float getCenter(View view) {
            // Size is halved with integer division, e.g. start 100 and width 181 give a center of
            // 190.
            return getStart(view) + getSize(view) / 2;
        }

        public float getStart(View view) {
            if (orientation == Orientation.VERTICAL) {
                return view.getY();
            } else {
                return view.getX();
            }
        }

        public int getSize(View view) {
            if (orientation == Orientation.VERTICAL) {
                return view.getHeight();
            } else {
                return view.getWidth();
            }
        }

    }

}

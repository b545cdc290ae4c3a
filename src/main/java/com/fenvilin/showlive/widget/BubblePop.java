/*
 * A tooltip bubble shown in a PopupWindow next to an anchor view. The Builder collects the anchor,
 * gravity and outside-touch flag, and the constructor inflates the content view once, using a
 * default layout when layoutId is 0. showTip drops any window already showing, then builds a new
 * one around the same content view. It measures that view, works out absolute x and y from the
 * anchor's visible rectangle and the gravity bits, and shows the window at that spot.
 */
package com.fenvilin.showlive.widget;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvilin.showlive.R;

/*
 * 气泡
 * */
public class BubblePop {
    public static final class Builder {
        private View anchor;
        private int layoutId;
        private boolean outsideTouchable;
        private int gravity;
        private String text;

        /**
         * An anchor must be set before build, because the constructor inflates using
         * anchor.getContext().
         */
        public BubblePop build() {
            return new BubblePop(this);
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }
    }

    private boolean outsideTouchable;
    private PopupWindow popupWindow;
    public View contentView;
    private int gravity;
    private View anchor;
    private String text;
    private int layoutId;

    private BubblePop() {
    }

    private BubblePop(Builder builder) {
        this.layoutId = builder.layoutId;
        this.outsideTouchable = builder.outsideTouchable;
        this.anchor = builder.anchor;
        this.text = builder.text;
        this.gravity = builder.gravity;
        if (layoutId == 0) {
            layoutId = R.layout.bubble_tip_point_down;
        }
        // The view is inflated with a null root, so it gets no parent layout params; the
        // PopupWindow sizes it with WRAP_CONTENT.
        contentView = LayoutInflater.from(anchor.getContext()).inflate(layoutId, null, false);
    }

    /**
     * The content view is measured with UNSPECIFIED specs so it reports its natural size before it
     * is shown. The anchor's global visible rectangle then gives the reference edges for
     * calculateX and calculateY.
     */
    private Point computeLocation(View anchor, int gravity, View contentView) {

        Rect anchorLocation = new Rect();
        Point location = new Point();

        //Calculate and cache the size of contentView
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int finalWidth = contentView.getMeasuredWidth();
        final int finalHeight = contentView.getMeasuredHeight();
        //Calculate final location of x and y axis
        anchor.getGlobalVisibleRect(anchorLocation);
        location.x = calculateX(gravity, anchorLocation, finalWidth);
        location.y = calculateY(gravity, anchorLocation, finalHeight);
        return location;
    }

    private boolean hasFlag(int flags, int check) {
        // The test is true only when every bit of check is present. Gravity.CENTER holds both the
        // horizontal and vertical center bits, so in calculateX CENTER_HORIZONTAL alone takes the
        // right-aligned branch.
        return (flags & check) == check;
    }

    /**
     * The third argument is the popup's measured width. With an anchor spanning left 100 to right
     * 200 and a width of 80: LEFT gives 20, CENTER gives 110, and anything else gives 200.
     */
    private int calculateX(int gravity, Rect anchorLocation, int popHeight) {

        //Calculate final location of x axis
        int finalLocationOfX;
        if (hasFlag(gravity, Gravity.LEFT)) {
            //Align to left
            finalLocationOfX = anchorLocation.left - popHeight;
        } else if (hasFlag(gravity, Gravity.CENTER)) {
            //Align to center
            finalLocationOfX = anchorLocation.centerX() - popHeight / 2;
        } else {
            //Align to right
            finalLocationOfX = anchorLocation.right;
        }
        return finalLocationOfX;
    }

    /**
     * Vertical centering is tested through VERTICAL_GRAVITY_MASK, so CENTER_VERTICAL alone
     * matches. With an anchor from top 500 to bottom 560 and a height of 40: TOP gives 460, center
     * gives 510, and the default gives 560.
     */
    private int calculateY(int gravity, Rect anchorLocation, int popHeight) {

        //Calculate final location of y axis
        int finalLocationOfY;
        if (hasFlag(gravity, Gravity.TOP)) {
            //Align to top
            finalLocationOfY = anchorLocation.top - popHeight;
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            //Align to center
            finalLocationOfY = anchorLocation.centerY() - popHeight / 2;
        } else {
            //Align to bottom
            finalLocationOfY = anchorLocation.bottom;
        }
        return finalLocationOfY;
    }

    private void showPopup(View anchor, String text, int gravity, boolean outsideTouchable) {
        // Each new window reuses the same contentView, which can have only one parent. The
        // previous window is dismissed first so it releases the view and two bubbles never stay
        // open.
        dismiss();
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set together with outside-touchable so that a touch outside the
        // bubble dismisses it.
        if (outsideTouchable) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }

        Point location = computeLocation(anchor, gravity, contentView);
        // TOP|LEFT gravity makes the computed x and y offsets from the top-left corner.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location.x, location.y);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public void showTip() {
        showPopup(anchor, text, gravity, outsideTouchable);
    }
}

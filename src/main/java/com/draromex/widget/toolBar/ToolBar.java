/*
 * Builds a title bar in code from three child views inside a FrameLayout, each placed by gravity:
 * an image at the start, a single-line title in the centre and a text at the end. Text for the
 * title and the end item is read from the layout attributes at construction. Every click on the
 * three children goes through onClick, which picks the listener method by comparing the view.
 */
package com.draromex.widget.toolBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title bar: a back arrow on the left, the title in the middle and an action text on the right,
 * each reported to the OnToolBarListener.
 */
public class ToolBar extends FrameLayout implements View.OnClickListener {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnToolBarListener listener;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12dp to pixels; for example, density 2.0 gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_menu_revert);
        leftView.setPadding(padding, padding, padding, padding);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        // Horizontal padding only; its layout gravity centres the text vertically.
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // The layout gives the title as android:title and the right action as android:text.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        // Indices follow the order of the attribute array: 0 is text and 1 is title.
        titleView.setText(a.getText(1));
        rightView.setText(a.getText(0));
        // The TypedArray goes back for reuse here and must not be read after this.
        a.recycle();
        // The same listener instance serves all three views, and onClick tells them apart.
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public void setOnToolBarListener(OnToolBarListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setOnToolBarListener; either call replaces the single listener.
     */
    public void setOnTitleBarListener(OnToolBarListener listener) {
        setOnToolBarListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /**
     * Same as setTitle(CharSequence).
     */
    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (listener == null) return;
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else {
            listener.onRightClick(v);
        }
    }
}

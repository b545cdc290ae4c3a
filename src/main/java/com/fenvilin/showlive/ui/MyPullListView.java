/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView by handling each touch move itself
 * before passing the event on to ListView. A downward drag while the first row is visible grows
 * the header; an upward drag while the last row is visible grows the footer's bottom margin. On
 * release each is compared with a 60dp threshold, and the refreshing and loading flags block new
 * pulls until stopRefresh or stopLoadMore clears them.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh (XListViewHeader) and pull-up load more (XListViewFooter).
 * A pull past the threshold and let go calls the listener; stopRefresh/stopLoadMore end it.
 * setEmptyAdapter shows one view in place of the rows until the next setAdapter.
 */
public class MyPullListView extends ListView {
    /**
     * Finger travel is divided by this: a 90px drag grows the header by 50px.
     */
    private static final float DRAG_RATE = 1.8f;
    private final XListViewHeader mHeaderView;
    private final XListViewFooter mFooterView;
    /**
     * 60dp in pixels, e.g. 180px at density 3; both the ready state and the release check use it.
     */
    private final int threshold;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean emptyAdapterShown;
    /**
     * -1 marks no previous touch position; it is reset on release so the next move starts from its
     * own point.
     */
    private float lastY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public MyPullListView(Context context) {
        this(context, null);
    }

    public MyPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new XListViewHeader(context);
        mFooterView = new XListViewFooter(context);
        // Added once here as non-selectable rows, so getCount() includes them and position 0 is
        // the header.
        addHeaderView(mHeaderView, null, false);
        addFooterView(mFooterView, null, false);
    }

    public XListViewHeader getmHeaderView() {
        return mHeaderView;
    }

    public XListViewFooter getmFooterView() {
        return mFooterView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            mHeaderView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            mFooterView.showContent();
            mFooterView.setState(0);
        } else {
            mFooterView.hideContent();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        mHeaderView.setState(0);
        mHeaderView.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        mFooterView.setState(0);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // setEmptyAdapter goes through super.setAdapter, so only a real adapter set here clears
        // the flag.
        emptyAdapterShown = false;
        super.setAdapter(adapter);
    }

    /**
     * Shows emptyView as the only row.
     */
    public void setEmptyAdapter(final View emptyView) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return emptyView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return emptyView;
            }
        });
        emptyAdapterShown = true;
    }

    public boolean isEmptyAdapterShown() {
        return emptyAdapterShown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // dy is positive when the finger moves down; lastY is updated on each move, so dy
                // is the step since the last event.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header also follows the finger upward while it is still open, so a pull can
                // be taken back.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || mHeaderView.getVisiableHeight() > 0)) {
                    int height = (int) (mHeaderView.getVisiableHeight() + dy / DRAG_RATE);
                    mHeaderView.setVisiableHeight(height);
                    // State 1 once past the threshold, back to 0 if pulled back below it.
                    mHeaderView.setState(height > threshold ? 1 : 0);
                    // Keeps the list pinned at the top while the header grows.
                    setSelection(0);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
                        && (dy < 0 || mFooterView.getBottomMargin() > 0)) {
                    // getCount() counts the footer, so the last visible position equals getCount()
                    // - 1 only when the footer shows; an upward move (dy < 0) adds to the margin,
                    // which never goes below 0.
                    int margin = (int) (mFooterView.getBottomMargin() - dy / DRAG_RATE);
                    mFooterView.setBottomMargin(Math.max(margin, 0));
                    mFooterView.setState(margin > threshold ? 1 : 0);
                }
                break;
            // Any action other than down and move, such as up or cancel, ends the drag.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && mHeaderView.getVisiableHeight() > threshold) {
                    refreshing = true;
                    mHeaderView.setState(2);
                    // Held open at exactly the threshold height while refreshing, until
                    // stopRefresh collapses it.
                    mHeaderView.setVisiableHeight(threshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    mHeaderView.setVisiableHeight(0);
                }
                if (pullLoadEnable && !loading && mFooterView.getBottomMargin() > threshold) {
                    loading = true;
                    mFooterView.setState(2);
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
                // The footer margin always springs back, even when loading starts.
                mFooterView.setBottomMargin(0);
                break;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Footer view for a list. It inflates xlistview_footer into itself and keeps its content, progress
 * bar and hint views. Callers collapse or restore the content through its height, read and set its
 * bottom margin, and switch between hint text and progress bar with setState.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;

/**
 * 列表底部显示对象
 */
public class XListViewFooter extends LinearLayout {

    private TextView hintView;
    private View contentView;
    private View progressBar;

    private Context context;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout params are replaced right after adding: full
        // width, wrapped height.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moreView.setLayoutParams(layoutParams);
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Collapses by setting the height to 0 instead of changing visibility; showContent undoes it
     * by going back to WRAP_CONTENT.
     */
    public void hideContent() {
        LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = 0;
        contentView.setLayoutParams(layoutParams);
    }

    public void showContent() {
        LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * The content view's params are cast to LinearLayout.LayoutParams, so its parent in the layout
     * must be a LinearLayout.
     */
    public int getBottomMargin() {
        LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        return layoutParams.bottomMargin;
    }

    /**
     * bottom margin
     */
    public void setBottomMargin(int height) {
        // Negative values are ignored and the previous margin stays, whereas the header clamps
        // them to 0.
        if (height < 0) {
            return;
        }
        LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = height;
        contentView.setLayoutParams(layoutParams);
    }

    //设置提示信息
    public void setState(int state) {
        // Both views are hidden first, then one is shown: state 1 shows the ready hint, state 2
        // shows only the progress bar, and any other value shows the normal hint.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == 1) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }
}

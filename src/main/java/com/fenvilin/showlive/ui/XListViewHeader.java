/*
 * Pull-to-refresh header. A container added with zero height sits at the bottom of this layout,
 * and setVisiableHeight grows it as the user pulls. setState moves between 0 normal, 1 pulled and
 * 2 refreshing. It swaps the arrow for a frame animation, updates the hint text, and remembers the
 * state so repeated calls do nothing.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;

/**
 * 下拉刷新头
 */
public class XListViewHeader extends LinearLayout {

    //刷新进度动画
    AnimationDrawable animation;
    //刷新状态
    private int state = 0;
    //箭头图标
    private ImageView arrowImage;
    //刷新动画
    private ImageView animalImage;

    private TextView hintView;
    /**
     * The inflated layout; its height is the part of the header the user can see.
     */
    private LinearLayout container;
    //刷新动画的角度
    private final int flipAngle = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //初始化刷新头对象
    private void initView(Context context) {
        // Height 0, so the header starts hidden until setVisiableHeight is called.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        // Bottom gravity keeps the content at the bottom edge of the exposed area as the height
        // grows.
        setGravity(Gravity.BOTTOM);

        // The lookups search the container just added to this view.
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        animalImage = (ImageView) findViewById(R.id.xlistview_header_animal);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    /**
     * Returns the laid-out height, which can lag behind the last setVisiableHeight until the next
     * layout pass.
     */
    public int getVisiableHeight() {
        return container.getHeight();
    }

    /*
    0正常状态，1下拉状态，2刷新状态
     */
    public void setState(int state) {
        // Returning early on an unchanged state keeps repeated calls during a drag from restarting
        // the animation or rewriting the hint.
        if (state == this.state) {
            return;
        }

        // Refreshing hides the arrow, sets the progress animation as the background and starts it
        // if it is not running. Every other state shows the arrow and stops the animation.
        if (state == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            animalImage.setVisibility(View.VISIBLE);
            animalImage.setBackgroundResource(R.drawable.refresh_progress_ani);
            animation = (AnimationDrawable) animalImage.getBackground();
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            animalImage.setVisibility(View.INVISIBLE);
            // The background is null until state 2 has set it, hence the null check.
            animation = (AnimationDrawable) animalImage.getBackground();
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }

        switch (state) {
            case 0:
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case 1:
                if (this.state != 1) {
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case 2:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }
        // Stored last, so the next call compares against the state just applied.
        this.state = state;
    }

    //设置头部高度
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0; for example -20 collapses the header fully.
        if (height < 0) {
            height = 0;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

}

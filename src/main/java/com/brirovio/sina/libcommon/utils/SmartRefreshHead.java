/*
 * Supplies a RefreshHeader for the SmartRefresh layout. It is a header view inflated from
 * refresh_header with a caller-chosen background. A frame animation plays while the user drags and
 * is torn down when the refresh finishes. Most lifecycle callbacks are empty, so the header's look
 * rests on the layout file and the background resource.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;

public class SmartRefreshHead implements RefreshHeader {
    private View headerView;
    private boolean refreshing;
    private AnimationDrawablePlay animation;
    private View bgView;

    public SmartRefreshHead(Context context, int res) {
        // Inflated with no parent; the refresh layout takes the view through getView.
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
        bgView = headerView.findViewById(R.id.rela_smart_bg_top);
        bgView.setBackgroundResource(res);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        ImageView listview_header_arrow = (headerView.findViewById(R.id.listview_header_arrow));
        // Stopping, releasing and nulling the animation leaves later drags with nothing to start
        // until a new one is assigned.
        if (animation != null) {
            animation.stop();
            animation.release();
            animation = null;
        }
        refreshing = false;
        // Returning 0 asks the layout to close the header without extra delay.
        return 0;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        refreshing = false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Starts only during a finger drag, not while the header springs back. start may be called
        // on every move event.
        if (isDragging) {
            if (animation != null) {
                animation.start();
            }
        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return headerView;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate keeps the header moving with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }
}

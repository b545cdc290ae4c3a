/*
 * Broadcasts how far an AppBarLayout sibling has collapsed, on behalf of the CoordinatorLayout
 * child it is attached to. Each time that bar changes, the behavior swaps its single offset
 * listener for a new one that captures the current total scroll range. Every offset change then
 * posts an AutoHideBarEvent with a collapse factor on the default EventBus.
 */
package com.fenvilin.showlive.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.fenvilin.showlive.eventbus.AutoHideBarEvent;

import org.greenrobot.eventbus.EventBus;

public class AutoHideBehavior extends CoordinatorLayout.Behavior {

    /**
     * The bar that currently holds offsetListener, kept so the old listener can be removed from it
     * before a new one is added.
     */
    private AppBarLayout offsetTarget;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    public AutoHideBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final View child, View dependency) {

        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            final int totalScrollRange = appBarLayout.getTotalScrollRange();
            if (offsetTarget != null && offsetListener != null) {
                // Removing the previous listener first keeps at most one listener from this
                // behavior on the bar. Without this, each dependency change would add another
                // listener and post duplicate events.
                offsetTarget.removeOnOffsetChangedListener(offsetListener);
            }
            offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Offsets run from zero down to minus the range, so the factor goes from 0
                    // when expanded to 1 when collapsed; offset -150 with range 300 gives 0.5. A
                    // zero range gives NaN or infinity through float division, not an exception.
                    float factor = Math.abs(verticalOffset * 1.0f / totalScrollRange);
                    EventBus.getDefault().post(new AutoHideBarEvent(factor));
                }
            };
            appBarLayout.addOnOffsetChangedListener(offsetListener);
            offsetTarget = appBarLayout;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}

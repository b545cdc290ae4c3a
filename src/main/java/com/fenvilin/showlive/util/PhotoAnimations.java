/*
 * Holds animation listeners that change views once an animation ends: one hides a view, one hides
 * two views, and one collapses a panel. Each listener does nothing on start or repeat. Its view
 * fields are package-private and must be assigned before the animation ends, because
 * onAnimationEnd dereferences them.
 */
package com.fenvilin.showlive.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvilin.showlive.R;

public class PhotoAnimations
{

    static class HideListener implements Animation.AnimationListener {
        ViewGroup view;

        @Override
        public void onAnimationStart(Animation animation)
        {

        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both views at once when the animation finishes, so both fields must be non-null by
     * then.
     */
    static class HideBothListener implements Animation.AnimationListener {
        ViewGroup firstView;

        ViewGroup secondView;

        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        }
    }

    static class CollapseListener implements Animation.AnimationListener {
        ViewGroup panel;

        TextView title;

        ViewGroup container;

        ImageView arrowIcon;

        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Resets the container to full width and wrapping height; these are FrameLayout
            // params, which suit a FrameLayout parent.
            FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(navigationParams);
            // The panel leaves the layout, the title shows again and the arrow switches to its
            // down icon.
            panel.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.title_bar_arrow_down);
        }
    }
}

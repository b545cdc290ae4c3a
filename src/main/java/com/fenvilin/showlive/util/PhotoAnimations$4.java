package com.fenvilin.showlive.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Hides both views once the animation ends; both fields must be set before then.
 */
class PhotoAnimations$4 implements Animation.AnimationListener
{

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

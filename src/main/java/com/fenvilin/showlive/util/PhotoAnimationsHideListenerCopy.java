/*
 * When its animation ends, sets the assigned view to GONE so it takes no layout space; view must
 * be assigned before that point.
 */
package com.fenvilin.showlive.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class PhotoAnimationsHideListenerCopy implements Animation.AnimationListener
{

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

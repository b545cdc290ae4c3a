package com.fenvilin.showlive.util;

/**
 * Clears the animation canvas; owner and its animationView must be non-null when this runs.
 */
class ShowLand500TimesUtils$2 implements Runnable 
{

    ShowLand500TimesUtils owner;

    @Override
    public void run()
    {
        owner.animationView.setOpaque(false);
        owner.animationView.clearCanvas();
    }

}

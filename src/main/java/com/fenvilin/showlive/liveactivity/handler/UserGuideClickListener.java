package com.fenvilin.showlive.liveactivity.handler;

import android.view.View;

import com.fenvilin.showlive.widget.DirectionalViewPager;

/**
 * Forwards each click, together with the wrap and pager it was built with, to
 * UserGuideWrap.onGuideClick.
 */
public final class UserGuideClickListener implements View.OnClickListener {
    public final UserGuideWrap wrap;

    public final DirectionalViewPager viewPager;

    public UserGuideClickListener(UserGuideWrap wrap, DirectionalViewPager viewPager) {
        this.wrap = wrap;
        this.viewPager = viewPager;
    }

    @Override
    public final void onClick(View view) {
        this.wrap.onGuideClick(this.viewPager);
    }
}

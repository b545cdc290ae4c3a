/*
 * Base fragment that offers a back press first to its own interceptBackPress hook and then,
 * through BackHandlerHelper, to its child fragments or to the current page of its ViewPager.
 */
package com.brirovio.sina.libcommon.FragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Base class of Fragment
 */
public abstract class BackHandledFragment extends Fragment implements FragmentBackHandler {

    @Override
    public final boolean onBackPressed() {
        // Subclasses override interceptBackPress; this method is final, so the order of these
        // checks is fixed.
        if (interceptBackPress())
            return true;
        else
            return getViewPager() == null
                    ? BackHandlerHelper.handleFragmentBack(this)
                    : BackHandlerHelper.handleViewPagerBack(getViewPager());
    }

    public boolean interceptBackPress() {
        return false;
    }

    /**
     * 如果当前Fragment 有自定义的ViewPager，则通过这个函数返回，在支持ViewPager滑动后退
     */
    @Deprecated
    public ViewPager getViewPager() {
        return null;
    }
}

package com.brirovio.sina.libcommon.FragmentBackHandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Helper class for handling events of back press
 */
public class BackHandlerHelper {

    public static boolean handleFragmentBack(Fragment fragment) {
        return handleFragmentManagerBack(fragment.getChildFragmentManager());
    }

    public static boolean handleActivityBack(FragmentActivity activity) {
        return handleFragmentManagerBack(activity.getSupportFragmentManager());
    }

    public static boolean handleFragmentManagerBack(FragmentManager fragmentManager) {
        // try to redirect pressing back button event to added Fragment
        // which implementing FragmentBackHandler interface
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null)
            return false;
        // Walks from the last fragment down, so the most recently added one gets the first chance.
        // The first true stops the walk.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isFragmentHandlingBack(fragments.get(i)))
                return true;
        }

        // if no Fragment is able to process the event, pop back stack to laste Fragment
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        // False means neither a fragment nor the back stack used the press.
        return false;
    }

    public static boolean handleViewPagerBack(ViewPager viewPager) {
        ///redirect pressing back button event to fragment in which added viewpage
        if (viewPager == null)
            return false;
        // get current fragment of viewpage
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null)
            return false;

        // Only the two stock fragment pager adapters are recognised. Any other adapter leaves
        // currentFragment null, so this returns false.
        int currentIndex = viewPager.getCurrentItem();
        Fragment currentFragment = null;
        if (adapter instanceof FragmentPagerAdapter) {
            currentFragment = ((FragmentPagerAdapter) adapter).getItem(currentIndex);
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            currentFragment = ((FragmentStatePagerAdapter) adapter).getItem(currentIndex);
        }
        return isFragmentHandlingBack(currentFragment);
    }

    public static boolean isFragmentHandlingBack(Fragment currentFragment) {
        // A fragment gets the press only when it is visible, has the user visible hint and
        // implements FragmentBackHandler. Hidden pager pages are skipped even if they implement
        // it.
        if (currentFragment != null && currentFragment.isVisible() && currentFragment.getUserVisibleHint())
            return currentFragment instanceof FragmentBackHandler && ((FragmentBackHandler) currentFragment).onBackPressed();
        return false;
    }
}

/*
 * State-saving ViewPager adapter that serves pages from a fragment list, with optional titles
 * keyed by position.
 */
package com.brirovio.sina.dr.mvpbase;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.brirovio.sina.libcommon.utils.EmptyUtils;

import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments;
    private SparseArray<String> titles;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so the pager shows nothing instead of failing.
        return EmptyUtils.isEmptyCollection(fragments) ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages from the
        // current list instead of keeping the old fragment instances.
        return PagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every page gets an empty title; with titles, a position that has no entry
        // gets null from SparseArray.get.
        return EmptyUtils.isNotEmpty(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}

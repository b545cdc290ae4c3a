/*
 * Pages through a given list of fragments in order, with one page per list entry; the list is kept
 * by reference, so changes to it show up in getCount and getItem.
 */
package com.fenvilin.showlive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentGuanzhuAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public FragmentGuanzhuAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}

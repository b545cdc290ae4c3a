/*
 * Feeds a ViewPager from a list of Beibao entries, each supplying its page view through getView
 * and its tab title. instantiateItem adds that view to the container and returns it as the page
 * key, which isViewFromObject matches by identity and destroyItem removes again.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.brirovio.sina.libcommon.beibao.Beibao;

import java.util.ArrayList;

public class BeibaoPagerAdapter extends PagerAdapter {
    private ArrayList<Beibao> beibaoList;

    public BeibaoPagerAdapter(ArrayList<Beibao> beibaoList) {
        this.beibaoList = beibaoList;
    }

    @Override
    public int getCount() {
        return beibaoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getView is called on every instantiation, and the position indexes directly into
        // beibaoList.
        View layout = beibaoList.get(position).getView();
        container.addView(layout);
        return layout;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return beibaoList.get(position).getTitle();
    }
}

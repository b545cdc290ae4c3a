/*
 * ViewPager adapter over a list of prebuilt page views. Each view is added to the container when
 * its page is created, removed when the page is destroyed, and used as its own page key.
 */
package com.brirovio.sina.libcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * className：GiftInnerPagerAdapter
 * <p>
 * description：礼物items适配器
 */
public class GiftInnerPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public GiftInnerPagerAdapter(ArrayList<View> arrayList) {
        // The caller's list is kept by reference, not copied, so its size drives getCount
        // directly.
        pages = arrayList;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With an empty list getCount is 0, so this branch returns a RecyclerView that is never
        // added to the container.
        if(pages == null || pages.size() <= 0){
            return new RecyclerView(container.getContext());
        }
        container.addView(pages.get(position));
        return pages.get(position);
    }
}

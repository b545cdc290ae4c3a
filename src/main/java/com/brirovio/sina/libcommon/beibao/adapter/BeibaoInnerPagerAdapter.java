/*
 * Pages a ViewPager through a fixed list of prebuilt views, using each view itself as its page
 * object.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BeibaoInnerPagerAdapter extends PagerAdapter {
    private List<View> pageViews;

    public BeibaoInnerPagerAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Page objects are the views themselves, so a page matches only its own view instance.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is detached but stays in pageViews, so instantiateItem can add the same
        // instance again later.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With an empty list, this returns a new RecyclerView that is not added to the container.
        if (pageViews != null && pageViews.size() > 0) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        } else {
            return new RecyclerView(container.getContext());
        }

    }
}

package com.fenvilin.showlive.liveactivity.connectmic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the small pager next to the mic seats (week star, hour list), in the order added.
 */
public class UIPosChangeAdapter extends PagerAdapter {
    private final List<View> pages = new ArrayList<>();

    public void addView(View page) {
        pages.add(page);
    }

    public int getPageCount() {
        return pages.size();
    }

    /** Redraws the pager after pages were added. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

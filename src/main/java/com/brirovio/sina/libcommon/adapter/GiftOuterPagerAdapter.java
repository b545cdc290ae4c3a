/*
 * Outer ViewPager adapter with one page per gift category. Each page is a prebuilt inner ViewPager
 * taken from viewPagers at the same position, and the category name becomes the tab title.
 */
package com.brirovio.sina.libcommon.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirovio.sina.libcommon.info.Gift;

import java.util.List;

/**
 * className：GiftOuterPagerAdapter
 * <p>
 * description：礼物页面适配器
 */
public class GiftOuterPagerAdapter extends PagerAdapter {

    private List<Gift> gifts;
    /**
     * Read by the same position as gifts, so both lists must stay index-aligned for titles to
     * match pages.
     */
    private List<ViewPager> viewPagers;

    public GiftOuterPagerAdapter(List<Gift> gifts, List<ViewPager> viewPagers) {
        this.gifts = gifts;
        this.viewPagers = viewPagers;
    }

    @Override
    public int getCount() {
        // Reports at least one page even when there are no categories. For example, an empty gifts
        // list still gives a count of 1 and an empty title for position 0.
        return gifts == null || gifts.size() == 0 ? 1 : gifts.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // 获取要tablayout显示的内容的标题
        return gifts != null && gifts.size() > position && !TextUtils.isEmpty(gifts.get(position).getCategory_name()) ? gifts.get(position).getCategory_name() : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no inner pagers, a placeholder ViewPager is returned without being added to the
        // container, so the page shows nothing.
        if (viewPagers == null || viewPagers.size() <= 0) {
            return new ViewPager(container.getContext());
        }
        container.addView(viewPagers.get(position));
        return viewPagers.get(position);
    }
}

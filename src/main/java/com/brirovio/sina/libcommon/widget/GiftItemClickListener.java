/*
 * Forwards a child-view click on one grid page of the gift panel to GiftDialog.onGiftItemClick. It
 * adds that page's own GiftGridAdapter and the pager captured at construction, because the click
 * callback itself supplies only the base adapter, the view and the position.
 */
package com.brirovio.sina.libcommon.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brirovio.sina.libcommon.adapter.GiftGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * A tap on a gift of a gift grid page, handed to GiftDialog.onGiftItemClick with its grid and pager.
 */
final class GiftItemClickListener implements OnItemChildClickListener {
    private final GiftDialog dialog;
    private final GiftGridAdapter adapter;
    private final ViewPager viewPager;

    GiftItemClickListener(GiftDialog dialog, GiftGridAdapter adapter, ViewPager viewPager) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.viewPager = viewPager;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position counts within this page's adapter, since one listener is built per page
        // adapter.
        dialog.onGiftItemClick(adapter, viewPager, baseQuickAdapter, view, position);
    }
}

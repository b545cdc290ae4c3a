/*
 * Base adapter for the youth banner carousel: each page is a full-size, center-cropped ImageView
 * in a BannerHolder for subclasses to bind, and updateData swaps the whole data set and forces a
 * full refresh.
 */
package com.fenvilin.showlive.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvilin.showlive.adapter.holder.BannerHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

//广告轮播图  条幅
public abstract class ADBannerAdapter<T> extends BannerAdapter<T, BannerHolder> {

    public ADBannerAdapter(List<T> data) {
        super(data);
    }

    //自定义holder，可以根据viewType来定义不同的UI
    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    //刷新数据，
    public void updateData(List<T> data) {
        // Refills the base class's list in place; passing that same list here would leave it
        // empty, since clear runs before addAll.
        mDatas.clear();
        mDatas.addAll(data);
        //强制刷新
        notifyDataSetChanged();
    }
}

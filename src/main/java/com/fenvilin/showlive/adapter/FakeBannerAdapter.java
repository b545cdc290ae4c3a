package com.fenvilin.showlive.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.fenvilin.showlive.adapter.holder.BannerHolder;

import java.util.List;

/**
 * The picture banner shown in place of the video of a room that plays no stream: the pictures
 * at the given addresses, in turn.
 */
public class FakeBannerAdapter extends ADBannerAdapter<String> {
    private final Activity activity;

    public FakeBannerAdapter(Activity activity, List<String> urls) {
        super(urls);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerHolder holder, String url, int position, int size) {
        Glide.with(activity).load(url).into(holder.imageView);
    }
}

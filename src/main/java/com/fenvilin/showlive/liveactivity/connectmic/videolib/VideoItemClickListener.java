package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;

import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;

/**
 * 描述:用于连麦列表的点击回调
 */
public final class VideoItemClickListener implements SmallVideoAdapter9mic.OnItemClickListener {

    public final Activity activity;
    public VideoItemClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Forwards every item click, with the activity given at construction, unchanged to
     * VideoConnectWrap.onMicItemClick.
     */
    @Override
    public final void onItemClick(VUserInfo vUserInfo, int outPosition) {
        VideoConnectWrap.onMicItemClick(activity,vUserInfo,outPosition);
    }
}

/*
 * Adapts MicInfoAdapter's item-click callback into a static MicInfoWrap call, supplying the
 * activity captured at construction so the adapter itself needs no activity.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.app.Activity;

import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;

/**
 * Forwards item clicks, together with the held activity, to MicInfoWrap.onMicItemClick.
 */
public final class MicInfoItemClickListener implements MicInfoAdapter.OnItemClickListener {

    public final Activity activity;

    public MicInfoItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final CrsConnectMicInfoNotify.MicInfo micInfo, final int i) {
        // Only the entry, its index and the activity go on; no view is involved.
        MicInfoWrap.onMicItemClick(activity, micInfo, i);
    }
}

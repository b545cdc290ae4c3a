/*
 * Click listener that captures one mic entry and its list position at bind time. On click it hands
 * both, plus the clicked view, back to the owning MicInfoAdapter's onItemClick.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.view.View;

import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;

public final class MicInfoClickListener implements View.OnClickListener {
    public final MicInfoAdapter adapter;
    public final CrsConnectMicInfoNotify.MicInfo micInfo;

    public final int position;

    public MicInfoClickListener(MicInfoAdapter adapter, CrsConnectMicInfoNotify.MicInfo micInfo, int position) {
        this.adapter = adapter;
        this.micInfo = micInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The values fixed at construction are used, not the view's current adapter position.
        adapter.onItemClick(micInfo, position, view);
    }
}

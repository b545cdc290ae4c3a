/*
 * Per-item click listener for the nine-mic grid. It fixes the VUserInfo and position at bind time
 * and, on click, routes them with the clicked view to the ViewHolder's handleClick.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.view.View;

import com.fenvilin.showlive.liveactivity.connectmic.videolib.ui.VUserInfo;

public final class VUserInfoClickListener implements View.OnClickListener {
    public final SmallVideoAdapter9mic.ViewHolder viewHolder;
    public final VUserInfo userInfo;
    public final int position;

    public VUserInfoClickListener(SmallVideoAdapter9mic.ViewHolder viewHolder, VUserInfo userInfo, int position) {
        this.viewHolder = viewHolder;
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The stored position is passed even if the item has since moved in the list.
        viewHolder.handleClick(userInfo, position, view);
    }
}

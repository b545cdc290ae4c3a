/*
 * Click listener that ties one mic anchor entry and its view holder to a GameAudioMicAdapter. On
 * each click it forwards all three, plus the clicked view, to the adapter's static onCloseClick.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

public final class GameAudioMicAnchorClickListener implements View.OnClickListener {
    public final GameAudioMicAdapter adapter;
    public final AudioMicAnchorInfo anchorInfo;
    /**
     * The holder is fixed at creation, so a click sends these exact references until a new
     * listener replaces this one.
     */
    public final GameAudioMicAdapter.ViewHolder holder;

    public GameAudioMicAnchorClickListener(GameAudioMicAdapter adapter, AudioMicAnchorInfo anchorInfo, GameAudioMicAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.anchorInfo = anchorInfo;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GameAudioMicAdapter.onCloseClick(this.adapter, this.anchorInfo, this.holder, view);
    }
}

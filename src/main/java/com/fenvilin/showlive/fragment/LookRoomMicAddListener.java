/*
 * GameAudioMicAdapter add-click callback that relays the clicked AudioMicAnchorInfo and its
 * position unchanged to showAudioMicAnchor on the LookRoomFloatWnd it was built with.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

public final class LookRoomMicAddListener implements GameAudioMicAdapter.OnAddClickListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;

    public LookRoomMicAddListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
    }

    @Override
    public final void onAdd(AudioMicAnchorInfo audioMicAnchorInfo, int i) {
        this.lookRoomFloatWnd.showAudioMicAnchor(audioMicAnchorInfo, i);
    }
}

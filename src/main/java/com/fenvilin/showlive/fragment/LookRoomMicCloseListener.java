/*
 * GameAudioMicAdapter close callback that relays the AudioMicAnchorInfo and its position unchanged
 * to onAudioMicAnchorUpdate on the LookRoomFloatWnd it was built with.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

public final class LookRoomMicCloseListener implements GameAudioMicAdapter.OnCloseListener {
    public final LookRoomFloatWnd lookRoomFloatWnd;

    public LookRoomMicCloseListener(LookRoomFloatWnd lookRoomFloatWnd) {
        this.lookRoomFloatWnd = lookRoomFloatWnd;
    }

    @Override
    public final void onClose(AudioMicAnchorInfo audioMicAnchorInfo, int i) {
        this.lookRoomFloatWnd.onAudioMicAnchorUpdate(audioMicAnchorInfo, i);
    }
}

/*
 * GameAudioMicAdapter close callback that relays the AudioMicAnchorInfo and its position unchanged
 * to showOffMic on the PlayRoomFloat it was built with.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

public final class PlayRoomMicCloseListener implements GameAudioMicAdapter.OnCloseListener {
    public final PlayRoomFloat playRoomFloat;

    public PlayRoomMicCloseListener(PlayRoomFloat playRoomFloat) {
        this.playRoomFloat = playRoomFloat;
    }

    @Override
    public final void onClose(AudioMicAnchorInfo audioMicAnchorInfo, int i) {
        this.playRoomFloat.showOffMic(audioMicAnchorInfo, i);
    }
}

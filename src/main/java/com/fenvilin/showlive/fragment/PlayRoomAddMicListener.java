/*
 * Stateless adapter callback, shared as one INSTANCE, that hands the AudioMicAnchorInfo and int
 * from each add click to the static PlayRoomFloat.onAddMic.
 */
package com.fenvilin.showlive.fragment;

import com.fenvilin.showlive.adapter.GameAudioMicAdapter;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

public final class PlayRoomAddMicListener implements GameAudioMicAdapter.OnAddClickListener {
    /**
     * A single instance is enough because the listener holds no state, and every call goes
     * straight to a static method.
     */
    public static final PlayRoomAddMicListener INSTANCE = new PlayRoomAddMicListener();

    private PlayRoomAddMicListener() {
    }

    @Override
    public final void onAdd(AudioMicAnchorInfo audioMicAnchorInfo, int i) {
        PlayRoomFloat.onAddMic(audioMicAnchorInfo, i);
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，闭麦/开麦结果
public class EventAudioMuteRS {
    /** Who changed the mute state. */
    public long opUid;
    /** Whose mic it is. */
    public long uid;
    public boolean mute;
    /** The seat (mic index). */
    public int index;

    public EventAudioMuteRS(long opUid, long uid, boolean mute, int index) {
        this.opUid = opUid;
        this.uid = uid;
        this.mute = mute;
        this.index = index;
    }

    public long getUserId() {
        return uid;
    }

    public boolean isMute() {
        return mute;
    }

    public int getMicIndex() {
        return index;
    }
}

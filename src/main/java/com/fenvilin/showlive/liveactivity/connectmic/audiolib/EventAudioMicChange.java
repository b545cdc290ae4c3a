package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，用户换麦位
public class EventAudioMicChange {
    long userId;
    int micIndex;
    int srcIndex;

    /**
     * micIndex is the seat the user moves to, srcIndex the seat left.
     */
    public EventAudioMicChange(long userId, int micIndex, int srcIndex) {
        this.userId = userId;
        this.micIndex = micIndex;
        this.srcIndex = srcIndex;
    }

    public long getUserId() {
        return userId;
    }

    public int getMicIndex() {
        return micIndex;
    }

    /** The seat left, the source index of CrsMicChangeRQNotify. */
    public int getIndex() {
        return srcIndex;
    }

    /** The seat taken, the destination index of CrsMicChangeRQNotify. */
    public int getType() {
        return micIndex;
    }
}

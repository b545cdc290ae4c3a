package com.fenvilin.showlive.liveactivity.connectmic.audiolib.event;

/**
 * The first video frame of a remote user was decoded.
 */
public class EventVideoFirst {
    int uid;

    public EventVideoFirst(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.videolib;

/**
 * Bus event for a click on the mic slot at a given index; the user id is optional and set by
 * chaining.
 */
public class EventMicClick {
    private int index;
    private long userId;

    public EventMicClick(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public long getUserId() {
        return userId;
    }

    public EventMicClick setUserId(long userId) {
        this.userId = userId;
        return this;
    }
}

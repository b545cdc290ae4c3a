package com.fenvilin.showlive.liveactivity.connectmic.audiolib.event;

/**
 * How many users wait in the mic queue.
 */
public class EventSortMicCount {
    int count;

    public EventSortMicCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

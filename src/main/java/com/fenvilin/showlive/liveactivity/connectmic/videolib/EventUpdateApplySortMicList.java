/*
 * Bus event pairing a user id with a flag saying whether the apply-for-mic list is sorted.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

public class EventUpdateApplySortMicList {
    private long userId;
    private boolean sorted;

    public EventUpdateApplySortMicList(long userId, boolean sorted) {
        this.userId = userId;
        this.sorted = sorted;
    }
}

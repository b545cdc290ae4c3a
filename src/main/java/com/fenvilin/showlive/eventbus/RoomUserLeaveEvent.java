/*
 * Event carrying the long id of one user, read via getUserId.
 */
package com.fenvilin.showlive.eventbus;

public class RoomUserLeaveEvent {

    private long userId;

    public RoomUserLeaveEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

package com.fenvilin.showlive.eventbus;

/**
 * Makes the given user the receiver in the gift dialog; type is the room type.
 */
public class EventReceiver {
    private final long userId;
    private final String userName;
    private final int type;

    public EventReceiver(long userId, String userName, int type) {
        this.userId = userId;
        this.userName = userName;
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }
}

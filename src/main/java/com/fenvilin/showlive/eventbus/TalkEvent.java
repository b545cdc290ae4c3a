/*
 * Event pairing a long user id with a string content, both set at construction and read through
 * getters.
 */
package com.fenvilin.showlive.eventbus;

public class TalkEvent {
    private long userId;
    private String content;


    public TalkEvent(long userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }
}

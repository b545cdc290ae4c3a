/*
 * Event carrying a single long anchor id, set at construction and read via getAnchorId.
 */
package com.fenvilin.showlive.eventbus;

public class EventOpenAnchor {
    private long anchorId;

    public EventOpenAnchor(long id) {
        this.anchorId = id;
    }

    public long getAnchorId() {
        return anchorId;
    }
}

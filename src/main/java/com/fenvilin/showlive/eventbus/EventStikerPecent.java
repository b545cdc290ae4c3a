/*
 * Event reporting a percent value for one sticker id; both are final, while the public finished
 * flag stays mutable and starts false.
 */
package com.fenvilin.showlive.eventbus;

public class EventStikerPecent {
    public boolean finished;

    private final double percent;
    private final String stickerId;

    public EventStikerPecent(double percent1, String sid) {
        percent = percent1;
        stickerId = sid;
    }

    public String getStickerId() {
        return stickerId;
    }

    public double getPercent() {
        return percent;
    }
}

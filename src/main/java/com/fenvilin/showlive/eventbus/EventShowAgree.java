/*
 * Event carrying one int, passed in as type and returned by getAgree.
 */
package com.fenvilin.showlive.eventbus;

public class EventShowAgree {
    private int agree;

    public EventShowAgree(int type) {
        this.agree = type;
    }

    public int getAgree() {
        return agree;
    }
}

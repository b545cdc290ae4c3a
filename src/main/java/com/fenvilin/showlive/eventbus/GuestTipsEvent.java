/*
 * Event carrying one int tip type, set at construction and read via getTipType.
 */
package com.fenvilin.showlive.eventbus;

public class GuestTipsEvent {

    private int tipType;

    public GuestTipsEvent(int tipType) {
        this.tipType = tipType;
    }

    public int getTipType() {
        return tipType;
    }
}

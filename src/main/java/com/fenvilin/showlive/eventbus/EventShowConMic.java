/*
 * Event carrying one boolean mic flag, set at construction and read via getMicOn.
 */
package com.fenvilin.showlive.eventbus;

public class EventShowConMic {
    private boolean isMicOn;

    public EventShowConMic(boolean isMicOn) {
        this.isMicOn = isMicOn;
    }

    public boolean getMicOn() {
        return isMicOn;
    }
}

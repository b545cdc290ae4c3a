/*
 * Event carrying one boolean connection flag, set at construction and read through getConnected.
 */
package com.fenvilin.showlive.eventbus;

public class EventConnectMic {
    private boolean isConnected;

    public EventConnectMic(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean getConnected() {
        return isConnected;
    }
}

/*
 * Event describing network status as three flags: network on, connected and available. Each flag
 * is read through its own getter.
 */
package com.brirovio.sina.libcommon.event;

public class EventNetState {
    private boolean networkOn;
    private boolean connected;
    private boolean available;

    public EventNetState(boolean arg0) {
    }

    public boolean isNetworkOn() {
        return networkOn;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAvailable() {
        return available;
    }
}

/*
 * Event carrying one boolean on-mic flag, read back through getOnMic.
 */
package com.fenvilin.showlive.eventbus;

public class EventUserOnMic {
    private boolean isOnMic;

    public EventUserOnMic(boolean onMic) {
        this.isOnMic = onMic;
    }

    public boolean getOnMic() {
        return isOnMic;
    }
}

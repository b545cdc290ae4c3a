/*
 * Event carrying one boolean shown flag, read back through getShown.
 */
package com.fenvilin.showlive.eventbus;

public class EventMicShow {
    private boolean isShown;

    public EventMicShow(boolean isShown){
        this.isShown = isShown;
    }

    public boolean getShown() {
        return isShown;
    }
}

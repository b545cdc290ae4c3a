/*
 * Bus event naming a video mic slot by index, with an enabled flag that stays false unless set.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

public class EventVideoMic {
    private int index;
    private boolean enabled = false;

    public EventVideoMic(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so the flag can be chained onto the constructor.
     */
    public EventVideoMic setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}

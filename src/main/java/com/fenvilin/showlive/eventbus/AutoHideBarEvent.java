/*
 * Event carrying a single float offset, set by the constructor and read through getOffset.
 */
package com.fenvilin.showlive.eventbus;

public class AutoHideBarEvent {
    private float offset;

    public AutoHideBarEvent(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }
}

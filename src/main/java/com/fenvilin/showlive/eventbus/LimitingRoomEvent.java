package com.fenvilin.showlive.eventbus;

/**
 * The room's stream limiting (or ticket limit) was turned on or off. An anchor event comes from
 * the anchor's room notice; hidden keeps the limiting icon hidden; ignoreLevel applies the limit
 * whatever the viewer's level; a message goes to the chat unless the event is silent.
 */
public class LimitingRoomEvent {
    private final boolean open;
    private boolean anchorEvent;
    private boolean hidden;
    private boolean ignoreLevel;
    private boolean showMsg;
    private boolean exempt;
    private boolean free;

    public LimitingRoomEvent(boolean open) {
        this.open = open;
        this.showMsg = true;
    }

    public LimitingRoomEvent(boolean open, boolean anchorEvent) {
        this.open = open;
        this.anchorEvent = anchorEvent;
    }

    public LimitingRoomEvent(boolean open, boolean hidden, boolean ignoreLevel) {
        this.open = open;
        this.hidden = hidden;
        this.ignoreLevel = ignoreLevel;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isLimiting() {
        return open;
    }

    public boolean isLimited() {
        return open;
    }

    public boolean isAnchorEvent() {
        return anchorEvent;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isIgnoreLevel() {
        return ignoreLevel;
    }

    public boolean isShowMsg() {
        return showMsg;
    }

    public boolean isSilent() {
        return !showMsg;
    }

    /** The local user may keep watching while the room is limited. */
    public boolean isExempt() {
        return exempt;
    }

    /** The limited room is free to enter. */
    public boolean isFree() {
        return free;
    }
}

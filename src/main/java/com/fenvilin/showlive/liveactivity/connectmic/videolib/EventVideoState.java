package com.fenvilin.showlive.liveactivity.connectmic.videolib;

/**
 * The room video changed: connected or not, full screen or not, and the mic layout (mic type,
 * -1 when none) it changed to.
 */
public class EventVideoState {
    private final boolean connected;
    private final boolean fullScreen;
    private final int state;

    public EventVideoState(boolean connected, boolean fullScreen) {
        this(connected, fullScreen, -1);
    }

    public EventVideoState(boolean connected, boolean fullScreen, int state) {
        this.connected = connected;
        this.fullScreen = fullScreen;
        this.state = state;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getState() {
        return state;
    }
}

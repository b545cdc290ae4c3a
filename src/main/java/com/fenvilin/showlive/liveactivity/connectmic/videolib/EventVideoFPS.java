/*
 * Bus event carrying a video frame rate that counts as high only above 17.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

public class EventVideoFPS {
    private float fps;

    public EventVideoFPS(float fps) {
        this.fps = fps;
    }

    /**
     * Strictly greater than, so exactly 17.0 is not high and 17.5 is.
     */
    boolean isHighFps(){
        return fps > 17;
    }
}

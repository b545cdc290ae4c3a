/*
 * Pairs a video SurfaceView with its user id and slot number.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.view.SurfaceView;

public class UserVideoView {
    public int userId;
    public int slot;
    public SurfaceView surface;
}

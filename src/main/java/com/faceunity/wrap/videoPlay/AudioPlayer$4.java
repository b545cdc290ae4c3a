package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;

/**
 * Returning false reports every info event as not handled.
 */
class AudioPlayer$4 implements MediaPlayer.OnInfoListener {
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}

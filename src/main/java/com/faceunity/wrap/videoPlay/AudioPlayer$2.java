package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;

/**
 * Buffering progress is ignored.
 */
class AudioPlayer$2 implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}

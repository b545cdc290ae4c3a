package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;

/**
 * Forwards seek completion to the owner's listener when one is set; owner must be assigned first.
 */
class AudioPlayer$3 implements MediaPlayer.OnSeekCompleteListener {
    AudioPlayer owner;

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (owner.seekCompleteListener != null) {
            owner.seekCompleteListener.onSeekComplete(mp);
        }
    }
}

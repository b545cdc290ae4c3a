package com.fenvilin.showlive.videochat.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the call ring (a raw resource), looping or once, until stop().
 */
public class VoiceAudioPlay {
    private MediaPlayer player;

    public void play(Context context, int rawId, boolean loop) {
        stop();
        player = MediaPlayer.create(context, rawId);
        if (player != null) {
            player.setLooping(loop);
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}

/*
 * Process-wide mute switch for the music stream, built lazily from the application context so the
 * singleton holds no activity; the context given on later getInstance calls is ignored.
 */
package com.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * Mutes and restores the app's media sound, e.g. around a phone call.
 */
public class AudioControl {
    private static AudioControl instance;
    private final AudioManager audioManager;

    private AudioControl(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new AudioControl(context);
        }
        return instance;
    }

    public void closeAudio() {
        // Flags 0 changes the stream without showing the system volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
    }

    public void openAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}

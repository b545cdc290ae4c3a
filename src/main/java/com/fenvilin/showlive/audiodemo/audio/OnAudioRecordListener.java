package com.fenvilin.showlive.audiodemo.audio;

/**
 * Receives each buffer of recorded PCM audio.
 */
public interface OnAudioRecordListener {
    void onAudioData(byte[] data);
}

/*
 * startRecord starts one worker thread that opens an AudioRecord sized to the platform minimum
 * buffer and reads until stopped. Each read is passed to the listener as a trimmed copy, on that
 * worker thread. The AudioRecord is released however the loop ends. stopRecord only clears the two
 * volatile fields the loop checks, so the thread finishes its current read and then exits; it is
 * not joined.
 */
package com.fenvilin.showlive.audiodemo.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.fenvilin.showlive.activity.custom.MyApp;

import java.util.Arrays;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread and hands every buffer to
 * the listener, and routes playback to the earpiece or the loudspeaker.
 */
public class NormalAudioController {
    /**
     * At 16000 samples per second, mono and 2 bytes per sample, this gives 32000 bytes per second.
     */
    public static final int SAMPLE_RATE = 16000;
    private OnAudioRecordListener listener;
    private volatile boolean recording;
    private volatile Thread recordThread;

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // A second start while recording is ignored.
        if (recording) {
            return;
        }
        recording = true;
        recordThread = new Thread(this::record, "NormalAudioController");
        recordThread.start();
    }

    public void stopRecord() {
        recording = false;
        // Clearing the thread reference stops the old loop even if startRecord runs again before
        // that loop has exited, because the new thread fails the old loop's identity check.
        recordThread = null;
    }

    public void setEarpiece(boolean earpiece) {
        AudioManager am = (AudioManager) MyApp.application.getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(!earpiece);
    }

    private void record() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        byte[] buffer = new byte[bufferSize];
        try {
            audioRecord.startRecording();
            while (recording && recordThread == Thread.currentThread()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0 && listener != null) {
                    // The copy is trimmed to the bytes read; for example, 640 bytes read into a
                    // 1280-byte buffer yield a 640-byte array. The listener gets its own array
                    // while the buffer is reused.
                    listener.onAudioData(Arrays.copyOf(buffer, read));
                }
            }
            audioRecord.stop();
        } catch (IllegalStateException | SecurityException e) {
            // Clearing the flag after a failed start or read lets a later startRecord run again.
            recording = false;
        } finally {
            audioRecord.release();
        }
    }
}

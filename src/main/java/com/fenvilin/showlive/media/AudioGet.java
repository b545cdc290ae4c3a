/*
 * Groups an AudioRecord, a recording flag, a buffer and its size. The package-private static
 * accessors let RecordingTask, in the same package, read these private fields.
 */
package com.fenvilin.showlive.media;

import android.media.AudioRecord;

public class AudioGet { // 音频获取源
    private AudioRecord record;   // 音频获取
    private boolean recording;    // 是否录音
    private int bufferSize;       // 配置的缓存
    private byte[] buffer;

    static boolean isRecording(AudioGet audioGet) {
        return audioGet.recording;
    }

    static AudioRecord getRecord(AudioGet audioGet) {
        return audioGet.record;
    }

    static byte[] getBuffer(AudioGet audioGet) {
        return audioGet.buffer;
    }

    static int getBufferSize(AudioGet audioGet) {
        return audioGet.bufferSize;
    }
}

/*
 * Runs a capture loop that reads from the shared AudioRecord into the shared buffer for as long as
 * the flag stays true. Each positive read count is copied into a new array of exactly that length
 * and logged, and zero or negative results are skipped.
 */
package com.fenvilin.showlive.media;

import com.brirovio.sina.libcommon.utils.UtilLog;

/**
 * 录音任务
 */
class RecordingTask implements Runnable {

    AudioGet audioGet;

    @Override
    public void run() {
        while (AudioGet.isRecording(audioGet)) {
            int size = AudioGet.getRecord(audioGet).read(AudioGet.getBuffer(audioGet), 0,
                    AudioGet.getBufferSize(audioGet));
            if (size > 0) {
                byte[] audio = new byte[size];
                System.arraycopy(AudioGet.getBuffer(audioGet), 0, audio, 0, size);
                UtilLog.e("Audio", "speak info Audio " + size);
            }
        }
    }
}

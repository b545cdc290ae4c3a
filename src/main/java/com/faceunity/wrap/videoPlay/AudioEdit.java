/*
 * Copies a file's compressed audio track into a muxer without decoding it. copyAudio adds the
 * first audio track's format to the muxer and starts the muxer or waits for it to be started. It
 * then estimates a fixed time step from two consecutive samples, rewrites every sample with evenly
 * spaced timestamps starting at 0, and finally stops the muxer.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

import java.nio.ByteBuffer;

/**
 * 视频音轨提取页面
 *
 */
public class AudioEdit {

    /**
     * Supplied by the caller; copyAudio adds one track to it and stops it when done.
     */
    private MediaMuxerWrapper muxer; //新建的MediaMuxer
    private MediaFormat format;
    private String mimeType = null;
    private MediaExtractor extractor;


    public AudioEdit(MediaMuxerWrapper muxer) {
        super();
        this.muxer = muxer;
    }

    /**
     * Copies the first readable audio track's compressed samples unchanged into the muxer, then
     * stops the muxer. Returns false if no audio track could be added or the wait for the muxer
     * is interrupted; otherwise true.
     */
    public boolean copyAudio(String path) {

        int audioTrackIndex = -1;
        // extractor track to copy; stays on the last audio track that failed if none succeeded
        int extractorTrackIndex = 0;
        int audioMaxInputSize = 0;
        extractor = new MediaExtractor();
        try {

        // A failed setDataSource is only logged; the method goes on with whatever tracks the
        // extractor reports.
        try {
            extractor.setDataSource(path);
        } catch (Exception e) {

            Log.e("AudioEdit", "error path" + e.getMessage());

        }

        for (int index = 0; index < extractor.getTrackCount(); ++index) {

            // A track that throws while being read is logged and the loop moves on to the next
            // one.
            try {

                format = extractor.getTrackFormat(index);
                mimeType = format.getString(MediaFormat.KEY_MIME);

                if (mimeType.startsWith("audio/")) {

                    extractorTrackIndex = index;
                    int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    // A track without the key gets a 100 KB buffer, as AudioCodecEx gives its output.
                    audioMaxInputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                            ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 100 * 1024;
                    long audioDuration = format.getLong(MediaFormat.KEY_DURATION);
                    Log.d("AudioEdit", "sampleRate is " + sampleRate + ";channelCount is " + channelCount + ";audioMaxInputSize is " + audioMaxInputSize + ";audioDuration is " + audioDuration);
                    //新建的MediaMuxer添加音轨
                    audioTrackIndex = muxer.addTrack( this.format);
                    break;

                } else {

                    Log.d("AudioEdit", "file mime is " + mimeType);
                }

            } catch (Exception e) {

                Log.e("AudioEdit", " read error " + e.getMessage());
            }
        }


        if (audioTrackIndex < 0) {
            return false;
        }

        // Sized by the track's max input size.
        ByteBuffer inputBuffer = ByteBuffer.allocate(audioMaxInputSize);
        Log.d("AudioEdit", "decodeVideo is 1");
        // If start returns false, waits on the muxer's monitor, polling every 100 ms, until
        // isStarted reports true; an interrupt restores the thread's interrupt flag and gives up
        // with false.
        if (!muxer.start()) {
            synchronized (muxer) {
                while (!muxer.isStarted()) {
                    try {
                        muxer.wait(100);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
            }
        }
        Log.d("AudioEdit", "decodeVideo is 2");
        extractor.selectTrack(extractorTrackIndex);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Measures the spacing of consecutive samples: a first sample at time 0 is skipped, then
        // the times of the next two are subtracted. Example: samples at 0, 23219 and 46439 give a
        // step of 23220.
        long first_sample_time = 0;
        info.presentationTimeUs = first_sample_time;
        extractor.readSampleData(inputBuffer, 0);
        if (extractor.getSampleTime() == 0) {
            extractor.advance();
        }
        extractor.readSampleData(inputBuffer, 0);
        long second_sample_time = extractor.getSampleTime();
        extractor.advance();
        extractor.readSampleData(inputBuffer, 0);
        long tain_sample_time = extractor.getSampleTime();
        long AudioSampleTime = Math.abs(tain_sample_time - second_sample_time);
        Log.d("AudioEdit", "AudioSampleTime is " + AudioSampleTime);

        // Rewinds so the copy starts from the first sample.
        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        int audioSampleSize = 0;
        while ((audioSampleSize = extractor.readSampleData(inputBuffer, 0)) >= 0) {
            int trackIndex = extractor.getSampleTrackIndex();
            long presentationTimeUs = extractor.getSampleTime();
            Log.d("AudioEdit", "trackIndex is " + trackIndex + ";presentationTimeUs is " + presentationTimeUs);
            extractor.advance();
            info.offset = 0;
            info.size = audioSampleSize;
            //将此页音轨添加进MediaMuxer里面
            muxer.writeSampleData(audioTrackIndex, inputBuffer, info);

            info.presentationTimeUs += AudioSampleTime;
        }

        //原视频的音轨全部复制完毕后移除此音轨
        extractor.unselectTrack(extractorTrackIndex);

        //停止MediaMuxer
        muxer.stop();

        return true;
        } finally {
            // Runs on every return path, including the early false returns.
            extractor.release();
            extractor = null;
        }
    }

}

package com.faceunity.wrap.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaMuxer shared by several encoders: it starts once every one of them has called start and
 * stops when the last one calls stop. Encoders that must wait for the start wait on this object.
 */
public class MediaMuxerWrapper {
    private final MediaMuxer muxer;
    private final int encoderCount;
    private int startedCount;
    private boolean started;

    public MediaMuxerWrapper(String outputPath, int encoderCount) throws IOException {
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.encoderCount = encoderCount;
    }

    public synchronized int addTrack(MediaFormat format) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        return muxer.addTrack(format);
    }

    /**
     * Counts one more ready encoder; true once all are ready and the muxer runs.
     */
    public synchronized boolean start() {
        startedCount++;
        if (startedCount == encoderCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        return started;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }

    /**
     * Stops and releases the muxer when the last started encoder stops.
     */
    public synchronized void stop() {
        startedCount--;
        if (started && startedCount <= 0) {
            muxer.stop();
            muxer.release();
            started = false;
        } else if (!started && startedCount <= 0) {
            muxer.release();
        }
    }
}

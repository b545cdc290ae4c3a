/*
 * Copies every track of an mp4 into a new MPEG-4 file sample by sample, without re-encoding.
 * MediaExtractor reads the source and MediaMuxer writes the target.
 */
package com.fenvilin.showlive.liveactivity.connectmic;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * Rewrites an mp4 (any layout the phone recorded) into a plain mp4 with the same tracks, so the
 * background video plays from the start on every device.
 */
public class Mp4ParseUtil {

    /**
     * Returns false when the source cannot be read or written.
     */
    public static boolean convertMp4(String source, String target) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(target, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each extractor track index to the muxer track index that addTrack returns. All
            // tracks must be added before muxer.start.
            int[] tracks = new int[trackCount];
            // The read buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any
            // track declares. For example, a track declaring 2 MiB gives a 2 MiB buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Tracks are copied one after another, each selected alone. readSampleData returns
            // that track's samples until a negative size marks its end, and unselecting keeps the
            // next pass to the next track.
            for (int i = 0; i < trackCount; i++) {
                extractor.selectTrack(i);
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    // Each written sample keeps its source timestamp and flags, such as sync
                    // frames, with offset 0 and the byte count just read.
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    muxer.writeSampleData(tracks[i], buffer, info);
                    extractor.advance();
                }
                extractor.unselectTrack(i);
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on success and failure alike. muxer is still null when setDataSource or the
            // MediaMuxer constructor threw.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}

/*
 * Re-encodes a time range of an audio track into a MediaMuxerWrapper track, optionally replaying
 * the source from its start to fill totalDurationUs. DecodeRunnable seeks to beginTimeUs and calls
 * decodeStep, which feeds samples with shifted timestamps into the decoder and queues each decoded
 * chunk with its timestamp on pcmQueue. EncodeRunnable calls encodeStep, which feeds those chunks
 * to the encoder, adds the muxer track when the encoder reports its format, and writes encoded
 * samples. The threads share pcmQueue and the volatile decodeFinished flag; the listener gets
 * onError when no decoder input buffers exist and onComplete after encoding ends.
 */
package org.com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

public class AudioCodecEx {
    private MediaExtractor extractor;

    private String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;

    private MediaCodec decoder;

    private MediaCodec encoder;

    private ConcurrentLinkedQueue<PCMData> pcmQueue;

    private ByteBuffer[] decoderInputBuffers;

    private ByteBuffer[] decoderOutputBuffers;

    private MediaCodec.BufferInfo decoderBufferInfo;

    private ByteBuffer[] encoderInputBuffers;

    private ByteBuffer[] encoderOutputBuffers;

    private MediaCodec.BufferInfo encoderBufferInfo;

    private MediaMuxerWrapper muxer;

    private int muxerTrackIndex;

    private long totalDurationUs;

    private long beginTimeUs;

    private long segmentDurationUs;

    private OnCompleteListener completeListener;

    private OnProgressListener progressListener;

    private long encodeSize = 0;

    private long decodeSize = 0;

    /**
     * Written by the decode thread and read by the encode thread, so it is volatile.
     */
    private volatile boolean decodeFinished = false;
    boolean inputEnded = false;
    int readCount = 0;
    /**
     * loopCount counts source passes starting at 1, and loopDurationUs is added to timestamps once
     * for each extra pass.
     */
    int loopCount = 1;
    long loopDurationUs = 0;

    private boolean decodeStep() {

        // Without input buffers no sample can be fed, so onError is reported and false stops
        // DecodeRunnable.
        if (decoderInputBuffers == null || decoderInputBuffers.length <= 0) {
            decodeFinished = true;
            if (completeListener != null) {
                completeListener.onError();
            }
            return false;
        }

        // 先把输入喂给输入输出容器
        if (!inputEnded) {
            for (int i = 0; i < decoderInputBuffers.length - 1; i++) {
                int inputIndex = decoder.dequeueInputBuffer(-1);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = decoderInputBuffers[inputIndex];
                    buffer.clear();
                    int sampleSize = extractor.readSampleData(buffer, 0);


                    // 循环处理
                    if (sampleSize < 0) {
                        // On end of source, replay from the start while segmentDurationUs is
                        // non-zero and loopCount * segmentDurationUs < totalDurationUs. With total
                        // 10 s and segment 4 s: 1*4 < 10 loops, 2*4 < 10 loops, 3*4 = 12 ends input.
                        if (segmentDurationUs != 0 && loopCount * segmentDurationUs < totalDurationUs) {
                            loopCount++;
                            int loopTimes = (int) (totalDurationUs / segmentDurationUs);

                            if (loopTimes < 1) {
                                long leftDurationUs = totalDurationUs - segmentDurationUs * loopCount;
                                segmentDurationUs = leftDurationUs;
                                loopCount = (int) (totalDurationUs / segmentDurationUs) + 3;
                            }

                            // Looping restarts at time 0 of the source, not at beginTimeUs, and
                            // reads into the same dequeued buffer.
                            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            sampleSize = extractor.readSampleData(buffer, 0);
                        } else {
                            inputEnded = true;
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            logError("read count is " + readCount);
                            break;
                        }
                    }

                    // 编码
                    if (sampleSize > 0) {
                        int trackIndex = extractor.getSampleTrackIndex();
                        long presentationTimeUs = extractor.getSampleTime();
                        logError("trackIndex is " + trackIndex + ";presentationTimeUs is " + presentationTimeUs + ";sampleFlag is " + extractor.getSampleFlags() + ";sampleSize is " + sampleSize + "; beginTime is " + beginTimeUs);
                        if (segmentDurationUs != 0) {
                            // The cut compares the extractor's own sample time, which restarts
                            // after each seek: with beginTimeUs 0 and segmentDurationUs 4 s, a
                            // sample at 4.02 s ends input.
                            if (presentationTimeUs > beginTimeUs + segmentDurationUs) {
                                inputEnded = true;
                                decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                break;
                            }
                        }

                        // Timestamp = sample time + (loopCount − 1) × loopDurationUs −
                        // beginTimeUs: with beginTimeUs 2 s and loopDurationUs 5 s, a 1 s sample
                        // on the second pass is queued at 1 + 5 − 2 = 4 s.
                        decoder.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs + (loopCount - 1 )* loopDurationUs -  beginTimeUs, 0);
                        extractor.advance();
                        decodeSize += sampleSize;
                    }
                    readCount++;
                } else {
                    // A negative index ends decoding outright; false stops DecodeRunnable, and the
                    // encoder sends its own end of stream once the queue is empty.
                    decodeFinished = true;
                    return false;
                }
            }
        }

        // 再从输出容器提取数据
        boolean decodeEnded = true;
        // Drains until a 10 ms poll yields nothing or end of stream arrives; decodeEnded being
        // true means keep polling.
        while (decodeEnded) {
            int outIndex = decoder.dequeueOutputBuffer(decoderBufferInfo, 10000);
            switch (outIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    logError("no output from decoder available");
                    decodeEnded = false;
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    decoderOutputBuffers = decoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    Log.d("AudioCodec", "encoder output format changed: " + decoder.getOutputFormat());
                    break;
                default:
                    if (outIndex < 0) {
                        break;
                    }

                    // Codec-config buffers are zeroed so only audio reaches the queue.
                    if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        decoderBufferInfo.size = 0;
                    }

                    logError(" on get pcm data size " + decoderBufferInfo.size);

                    int outSize = decoderBufferInfo.size;
                    if (outSize > 0) {
                        ByteBuffer audioData = decoderOutputBuffers[outIndex];
                        byte[] outData = new byte[outSize];
                        audioData.get(outData);
                        audioData.clear();
                        // The data is copied out because the buffer is handed back by
                        // releaseOutputBuffer below; the decoder's output timestamp travels with
                        // it.
                        queuePcmData(new PCMData(outData, decoderBufferInfo.presentationTimeUs));
                    }

                    if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // Set after the last chunk is queued, so an empty queue seen with this
                        // flag true means all data has been handed over.
                        decodeFinished = true;
                        decodeEnded = false;
                    }

                    decoder.releaseOutputBuffer(outIndex, false);
                    break;
            }
        }

        // true keeps DecodeRunnable calling.
        return true;
    }

    private boolean encodeFinished = false;
    private boolean encoderEosQueued = false;

    private void encodeStep() {
        int enqueueCount = 0;
        // At most one fewer chunk than there are encoder input buffers is fed per call.
        while (enqueueCount < encoderInputBuffers.length - 1) {
            PCMData pcmData = pollPcmData();
            if (pcmData != null) {
                int inputIndex = encoder.dequeueInputBuffer(-1);
                ByteBuffer buffer = encoderInputBuffers[inputIndex];
                buffer.clear();
                buffer.limit(pcmData.getData().length);
                buffer.put(pcmData.getData());
                // Each chunk keeps the decoder's output timestamp, so the shifted times from
                // decodeStep reach the encoder.
                encoder.queueInputBuffer(inputIndex, 0, pcmData.getData().length, pcmData.getPresentationTimeUs(), 0);
                enqueueCount++;
            } else {
                if (!decodeFinished) {
                    try {
                        // Sleeping 100 ms avoids spinning while the decoder catches up; the break
                        // below still lets output draining run.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (!encoderEosQueued) {
                    // End of stream goes to the encoder once, only after decoding has finished and
                    // the queue is empty.
                    int inputIndex = encoder.dequeueInputBuffer(-1);
                    encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    encoderEosQueued = true;
                }
                break;
            }
        }

        // Encode to AAC
        boolean encodeEnded = false;
        while (!encodeEnded) {
            int encoderStatus = encoder.dequeueOutputBuffer(encoderBufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                encodeEnded = true;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = encoder.getOutputFormat();
                // The track is added from the encoder's reported format, so it exists before any
                // sample is written below.
                muxerTrackIndex = muxer.addTrack(newFormat);
                // wait until the muxer has been started
                if (!muxer.start()) {
                    // When start returns false, this thread waits on the muxer's monitor until
                    // isStarted is true; the 100 ms timeout rechecks even without a notify.
                    synchronized (muxer) {
                        while (!muxer.isStarted())
                            try {
                                muxer.wait(100);
                            } catch (final InterruptedException e) {
                                e.printStackTrace();
                            }
                    }
                }
            } else if (encoderStatus >= 0) {

                int outSize = encoderBufferInfo.size;
                if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    logError("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // Codec-config data is not written as a sample; the muxer receives it through
                    // the format passed to addTrack.
                    outSize = 0;
                }

                // Buffers stamped exactly 0 are released without being written.
                if (outSize > 0 && encoderBufferInfo.presentationTimeUs != 0) {
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                    // Position and limit bound the buffer to this sample's bytes so the muxer
                    // reads nothing else.
                    encodedData.position(encoderBufferInfo.offset);
                    encodedData.limit(encoderBufferInfo.offset + outSize);

                    try {
                        // Write errors are logged and the buffer is still released below.
                        muxer.writeSampleData(muxerTrackIndex, encodedData, encoderBufferInfo);
                        encodeSize += outSize;
                    } catch (Exception e) {
                        Log.e("Mutex Audio", "writeSampleData failed", e);
                    }
                }

                encoder.releaseOutputBuffer(encoderStatus, false);

                if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // The drain loop still runs until a poll returns nothing; EncodeRunnable then
                    // sees the flag.
                    encodeFinished = true;
                }
            }
        }
    }

    /**
     * Returns null on an empty queue, which encodeStep treats as nothing ready.
     */
    private PCMData pollPcmData() {
        if (pcmQueue.isEmpty()) {
            return null;
        }

        return pcmQueue.poll();
    }

    private void queuePcmData(PCMData data) {
        pcmQueue.add(data);
    }

    /**
     * The muxer is stopped first, then the codecs and extractor; codec fields are nulled so a
     * repeat call skips them, but the muxer field is kept.
     */
    public void release() {

        if (muxer != null) {
            muxer.stop();
        }

        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (completeListener != null) {
            completeListener = null;
        }

        if (progressListener != null) {
            progressListener = null;
        }

        logError("release");
    }

    /**
     * One decoded PCM chunk with its decoder output timestamp; the array is stored as given, not
     * copied.
     */
    private static class PCMData {

        byte[] data;
        long presentationTimeUs;

        public PCMData(byte[] data, long presentationTimeUs) {
            this.data = data;
            this.presentationTimeUs = presentationTimeUs;
        }

        public byte[] getData() {
            return data;
        }

        public long getPresentationTimeUs() {
            return presentationTimeUs;
        }
    }

    private class DecodeRunnable implements Runnable {
        AudioCodecEx audioCodecEx;

        @Override
        public void run() {
            // Decoding starts from the sync sample nearest beginTimeUs, so the first pass begins
            // near the range start.
            audioCodecEx.extractor.seekTo(audioCodecEx.beginTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            while (!audioCodecEx.decodeFinished) {
                // Stops early when decodeStep reports no input buffers.
                if (!audioCodecEx.decodeStep()) {
                    break;
                }
            }
        }
    }

    private class EncodeRunnable implements Runnable {
        AudioCodecEx audioCodecEx;

        @Override
        public void run() {
            long time = System.currentTimeMillis();
            while (!audioCodecEx.encodeFinished) {
                audioCodecEx.encodeStep();
            }

            if (audioCodecEx.completeListener != null) {
                // onComplete runs before release stops the muxer and the codecs.
                audioCodecEx.completeListener.onComplete();
            }
            audioCodecEx.release();

            audioCodecEx.logError("size:" + audioCodecEx.encodeSize + " decodeSize:" + audioCodecEx.decodeSize + "time:" + (System.currentTimeMillis() - time));

        }
    }

    public interface OnCompleteListener {
        void onComplete();

        void onError();
    }

    public interface OnProgressListener {
    }

    private void logError(String s) {
        Log.e("Mutex Audio", s);
    }

    int sampleRate = 44100;

    int channelCount = 2;
}

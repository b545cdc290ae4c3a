/*
 * Decodes the audio track of a source file to PCM and re-encodes it as AAC into a shared muxer,
 * clipped to a time range and repeated until an end time. start2 runs prepare, which builds the
 * extractor, decoder and encoder, then starts two threads. DecodeRunnable reads and decodes
 * samples and pushes PCM chunks into a concurrent queue, while EncodeRunnable polls that queue,
 * feeds the encoder and writes the encoded output to the muxer. The volatile decodeDone flag tells
 * the encoder thread when to queue end-of-stream. The source path, muxer and clip range must be
 * set through the chained setters before start2, or prepare throws.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.faceunity.wrap.encoder.MediaMuxerWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频音轨的提取，裁剪，编码，合成页面
 */
public class AudioCodecEx {
    /**
     * Reset to AAC in prepare right before the encoder is built, so the encoder always gets this
     * type.
     */
    private String mimeType = "audio/mp4a-latm";

    /**
     * Hand-off between the decode thread, which adds chunks, and the encode thread, which removes
     * them; prepare creates a fresh queue.
     */
    private ConcurrentLinkedQueue<PCMData> pcmQueue;// thread safe
    private MediaExtractor extractor;
    private MediaCodec decoder;
    private MediaCodec encoder;
    private ByteBuffer[] decoderInputBuffers;
    private ByteBuffer[] decoderOutputBuffers;
    private MediaCodec.BufferInfo decoderBufferInfo;
    private ByteBuffer[] encoderInputBuffers;
    private ByteBuffer[] encoderOutputBuffers;
    private MediaCodec.BufferInfo encoderBufferInfo;
    private OnCompleteListener completeListener;
    private OnProgressListener progressListener;
    private MediaMuxerWrapper muxer;

    /**
     * Muxer track for the encoded audio, assigned when the encoder first reports its output format
     * and used for every later write.
     */
    private int audioTrackIndex;
    /**
     * fileSize and decodedBytes are only reported in the final log line of EncodeRunnable.
     */
    private long fileSize;
    private long decodedBytes;
    private String srcPath;
    //截取开始时间 微秒
    private long beginTime;
    //截取时长 微秒
    private long clipDuration;
    //截取结束时间 微秒
    private long endTime;

    /**
     * Defaults that last only if no audio track is found; createDecoder overwrites both from the
     * source track before createEncoder reads them.
     */
    int sampleRate = 44100;
    int channelCount = 2;
    /**
     * Volatile because the decode thread sets it and the encode thread reads it to choose between
     * sleeping and queueing end-of-stream.
     */
    private volatile boolean decodeDone = false;
    private boolean encodeDone = false;
    /**
     * Makes sure end-of-stream is queued to the encoder only once.
     */
    private boolean encoderEosQueued = false;

    public interface OnCompleteListener {
        void onEncodeComplete();

        void onDecodeComplete();
    }

    public interface OnProgressListener {
    }

    /**
     * Decode-thread state: extractorEos stops further input feeding, loopCount counts passes over
     * the source starting at 1, and loopDurationUs, set by setClip, is the time offset added for
     * each extra pass.
     */
    boolean extractorEos = false; // 所有 input 结束了
    int sampleCount = 0;
    int loopCount = 1;
    long loopDurationUs = 0;

    /**
     * Runs one round on the encode thread: moves up to encoderInputBuffers.length - 1 queued PCM
     * chunks into encoder input, then drains encoder output until nothing is ready within 10 ms.
     * An empty queue ends feeding early: while decoding still runs it sleeps 100 ms, and once
     * decoding is done it queues end-of-stream a single time.
     */
    private void feedAndDrainEncoder() {
        int bufferIndex;
        for (int i = 0; i < encoderInputBuffers.length -1; i++) {
            PCMData pcmData = pollPcm();
            if (pcmData != null) {
                // Blocks until an input buffer frees up, since the timeout is -1.
                bufferIndex = encoder.dequeueInputBuffer(-1);
                ByteBuffer inputBuffer = encoderInputBuffers[bufferIndex];
                inputBuffer.clear();
                inputBuffer.limit(pcmData.getData().length);
                inputBuffer.put(pcmData.getData());
                encoder.queueInputBuffer(bufferIndex, 0, pcmData.getData().length, pcmData.getPresentationTimeUs(), 0);
            }else{
                if (!decodeDone) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else if (!encoderEosQueued) {
                    int inputIndex = encoder.dequeueInputBuffer(-1L);
                    encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    encoderEosQueued = true;
                }
                break;
            }
        }
        for (boolean encoderOutputAvailable = false; !encoderOutputAvailable; ) {
            int encoderStatus = encoder.dequeueOutputBuffer(encoderBufferInfo, 10000L);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                encoderOutputAvailable = true;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = encoder.getOutputFormat();
                // The track is added and the muxer started only on this format event; if start
                // returns false the thread waits on the muxer's monitor, polling every 100 ms,
                // until isStarted reports true, so no sample reaches an unstarted muxer.
                audioTrackIndex = muxer.addTrack(newFormat);
                if (!muxer.start()) {
                    synchronized (muxer) {
                        while (!muxer.isStarted()) {
                            try {
                                muxer.wait(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (encoderStatus >= 0) {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                int size = encoderBufferInfo.size;
                // Codec-config data is dropped by setting size to 0; samples stamped 0 are also
                // skipped by the check below.
                if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    log("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    size = 0;
                }
                if (size > 0 && encoderBufferInfo.presentationTimeUs != 0) {
                    encodedData.position(encoderBufferInfo.offset);
                    encodedData.limit(encoderBufferInfo.offset + size);
                    try {
                        muxer.writeSampleData(audioTrackIndex, encodedData, encoderBufferInfo);
                    } catch (final Exception e) {
                        Log.e("Mutex Audio", "writeSampleData failed", e);
                    }
                }

                // The buffer goes back to the codec whether or not it was written; an
                // end-of-stream flag then sets encodeDone, which ends the EncodeRunnable loop.
                encoder.releaseOutputBuffer(encoderStatus, false);
                if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    encodeDone = true;
                }
            }
        }
    }

    /**
     * Returns the head of the queue, or null when it is empty.
     */
    private PCMData pollPcm() {
        if (pcmQueue.isEmpty()) {
            return null;
        }else{
            return pcmQueue.poll();
        }
    }

    /**
     * Builds an AAC-LC encoder at 96 kbit/s with a 100 KiB input limit, using the sampleRate and
     * channelCount taken from the source track. If creation throws, encoder stays null and the
     * method returns without starting it or fetching buffers.
     */
    private void createEncoder() {
        try {
            MediaFormat outputFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100*1024);
            encoder = MediaCodec.createEncoderByType(mimeType);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == encoder) {
            Log.e("AudioCodec", "create mediaEncode failed");
            return;
        }

        encoder.start();
        encoderInputBuffers = encoder.getInputBuffers();
        encoderOutputBuffers = encoder.getOutputBuffers();
        encoderBufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * Opens srcPath and picks the first track whose MIME type starts with "audio", copying its
     * sample rate and channel count into the fields and configuring a decoder for it. With no such
     * track, decoder and the buffer arrays stay null, and decodeAndQueue then ends decoding at
     * once.
     */
    private void createDecoder() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio")) {
                    // sample rate
                    this.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    this.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    extractor.selectTrack(i);
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == decoder) {
            Log.e("AudioCodec", "create mediaDecode failed");
            return;
        }

        decoder.start();
        decoderInputBuffers = decoder.getInputBuffers();
        decoderOutputBuffers = decoder.getOutputBuffers();
        decoderBufferInfo = new MediaCodec.BufferInfo();

        log("buffers:" + decoderInputBuffers.length);
    }

    public static AudioCodecEx create() {
        return new AudioCodecEx();
    }

    /**
     * Checks that the setters were called: source path and muxer non-null, beginTime at least 0,
     * clipDuration and endTime above 0; each failure throws IllegalArgumentException.
     */
    private void prepare() {
        if (srcPath == null) throw new IllegalArgumentException("srcPath can't be null");
        if (muxer == null) throw new IllegalArgumentException("mediaMuxer can't be null");
        if (beginTime < 0 || clipDuration <= 0 || endTime <= 0)
            throw new IllegalArgumentException("clip range is not right");

        //record size before codec
        File src = new File(srcPath);
        this.fileSize = src.length();

        pcmQueue = new ConcurrentLinkedQueue<>();
        // Decoder first, because createEncoder reads the sample rate and channel count it sets.
        createDecoder();
        this.mimeType = "audio/mp4a-latm";
        createEncoder();
    }

    private void enqueuePcm(PCMData pcmData) {
        pcmQueue.add(pcmData);
    }

    private void log(String msg) {
        Log.e("Mutex Audio", msg);
    }

    /**
     * One round on the decode thread: fills up to inputBuffers.length - 1 decoder inputs from the
     * extractor, then drains all ready decoder output into the PCM queue. Returns false when there
     * are no decoder buffers (also firing onDecodeComplete) or no input buffer could be dequeued,
     * and DecodeRunnable stops on false.
     */
    private boolean decodeAndQueue() {
        ByteBuffer[] inputBuffers = this.decoderInputBuffers;
        if (inputBuffers==null || inputBuffers.length<=0) {
            decodeDone = true;
            if (completeListener!=null) {
                completeListener.onDecodeComplete();
            }
            return false;
        }
        // feed decoder input buffers
        if (!extractorEos) {
            for (int i = 0; i < inputBuffers.length - 1; i++) {
                int inputIndex = decoder.dequeueInputBuffer(-1L);
                if (inputIndex < 0) {
                    decodeDone = true;
                    return false;
                }
                ByteBuffer inputBuffer = inputBuffers[inputIndex];
                inputBuffer.clear();
                int sampleSize = extractor.readSampleData(inputBuffer, 0);

                if (sampleSize < 0) {

                    // The source ran out. Rewind while clipDuration is non-zero and loopCount *
                    // clipDuration < endTime. Example: with a clip of 3000000 and an end of
                    // 10000000, rewinds happen at loopCount 1, 2 and 3, and the fourth pass ends
                    // the stream.
                    if (clipDuration != 0 && loopCount * clipDuration < endTime) {
                        loopCount++;
                        if ((int) (endTime / clipDuration) < 1) {
                            clipDuration = (endTime - clipDuration * loopCount);
                            loopCount = (int) (endTime / clipDuration) + 3;
                        }
                        // Rewinds to the start of the file, not to beginTime, and reads again into
                        // the same buffer.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        sampleSize = extractor.readSampleData(inputBuffer, 0);
                    } else {
                        extractorEos = true;
                        decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        log("read count is " + sampleCount);
                        break;
                    }
                }
                if (sampleSize > 0) {
                    int trackIndex = extractor.getSampleTrackIndex();
                    long presentationTimeUs = extractor.getSampleTime();
                    log("trackIndex is " + trackIndex + ";presentationTimeUs is " + presentationTimeUs + ";sampleFlag is " + extractor.getSampleFlags() + ";sampleSize is " + sampleSize + "; beginTime is " + beginTime);
                    // Ends input once a sample passes beginTime + clipDuration. Example: beginTime
                    // 1000000 and clipDuration 3000000 stop at the first sample after 4000000.
                    if (clipDuration != 0 && presentationTimeUs > beginTime + clipDuration) {
                        extractorEos = true;
                        decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        break;
                    }

                    // Shifts timestamps so output starts near 0 and each pass follows the previous
                    // one. Example: beginTime 1000000, loopDurationUs 3000000, loopCount 2 and a
                    // sample at 1500000 give 1500000 + 3000000 - 1000000 = 3500000.
                    decoder.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs + (loopCount - 1) * loopDurationUs - beginTime, 0);

                    extractor.advance();
                    decodedBytes += sampleSize;
                }
                // Counted for the end-of-input log whether or not a sample was queued.
                sampleCount++;
            }
        }

        // extract buffers from decoder
        boolean hasData = true;
        while (hasData) {
            // Waits at most 10 ms per output buffer; INFO_TRY_AGAIN_LATER ends the drain for this
            // round.
            int outIndex = decoder.dequeueOutputBuffer(decoderBufferInfo, 10000L);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                log("no output from decoder available");
                hasData = false;
                break;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                decoderOutputBuffers = decoder.getOutputBuffers();
                log("decoder output buffers changed");
                continue;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = decoder.getOutputFormat();
                Log.d("AudioCodec", "encoder output format changed: " + newFormat);
                continue;
            } else if (outIndex < 0) {
                // let's ignore it
            } else {
                if (outIndex >= 0) {
                    if ((decoderBufferInfo.flags&MediaCodec.BUFFER_FLAG_CODEC_CONFIG)!=0) {
                        decoderBufferInfo.size = 0;
                    }
                    // pcm data
                    log(" on get pcm data size " + decoderBufferInfo.size);
                    byte[] pcmData;
                    int size = decoderBufferInfo.size;
                    // Copies the PCM into a new array so the codec buffer can be released right
                    // after; the chunk keeps the decoder's output timestamp.
                    if (size>0) {
                        ByteBuffer outputBuffer = decoderOutputBuffers[outIndex];
                        pcmData = new byte[size];
                        outputBuffer.get(pcmData);
                        outputBuffer.clear();
                        PCMData pcmDataBuffer = new PCMData(pcmData, decoderBufferInfo.presentationTimeUs);
                        // add to the end of the pcm queue
                        enqueuePcm(pcmDataBuffer);
                    }
                    // all decoded frames have been processed, check if we should stop
                    if ((decoderBufferInfo.flags&MediaCodec.BUFFER_FLAG_END_OF_STREAM)!=0) {
                        // Decoder end-of-stream sets decodeDone, which ends DecodeRunnable and
                        // lets the encode thread queue its own end-of-stream.
                        decodeDone = true;
                        hasData = false;
                    }
                    decoder.releaseOutputBuffer(outIndex, false);
                }
            }
        }

        return true;
    }

    /**
     * Stops the muxer first, then stops and releases the encoder, decoder and extractor and drops
     * the listeners; EncodeRunnable calls it after onEncodeComplete.
     */
    public void release() {
        if (this.muxer != null) {
            muxer.stop();
        }
        if (encoder!=null){
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (decoder!=null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
        if (extractor!=null) {
            extractor.release();
            extractor = null;
        }
        if (completeListener!=null) completeListener = null;
        if (progressListener!=null) progressListener = null;
        log("release");
    }

    public AudioCodecEx setMuxer(MediaMuxerWrapper muxer) {
        this.muxer = muxer;
        return this;
    }

    public AudioCodecEx setSrcPath(String path) {
        this.srcPath = path;
        return this;
    }

    public AudioCodecEx setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    /**
     * set clip range, all values in milliseconds
     * @param beginTime clip start
     * @param durationUs clip duration
     * @param endTime clip end
     * */
    public AudioCodecEx setClip(long beginTime, long durationUs, long endTime) {
        // All three arguments are multiplied by 1000 to get microseconds. Example: setClip(1000,
        // 3000, 10000) stores 1000000, 3000000 and 10000000.
        this.beginTime = beginTime * 1000;
        // loopDurationUs keeps this value as the per-pass offset even if clipDuration is changed
        // during decoding.
        this.loopDurationUs = this.clipDuration = durationUs * 1000;
        this.endTime = endTime * 1000;
        return this;
    }

    /**
     * Validates and builds the codecs on the calling thread, then starts the decode and encode
     * threads, which pass work to each other only through pcmQueue and decodeDone.
     */
    public void start2() {
        prepare();
        log("start");
        new Thread(new DecodeRunnable()).start();
        new Thread(new EncodeRunnable()).start();
    }

    private class DecodeRunnable implements Runnable {

        @Override
        public void run() {
            // Starts reading at the sync sample closest to beginTime before the first decode
            // round.
            extractor.seekTo(beginTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            while (!decodeDone) {
                boolean hasData = decodeAndQueue();
                if (!hasData) break;
            }
        }
    }

    /**
     * Loops until the encoder emits end-of-stream, then calls release.
     */
    private class EncodeRunnable implements Runnable {

        @Override
        public void run() {
            // Start point for the elapsed-time figure in the final log.
            long startTime = System.currentTimeMillis();
            while (!encodeDone) {
                feedAndDrainEncoder();
            }
            if (completeListener!=null) {
                completeListener.onEncodeComplete();
            }
            release();
            log("size:" + fileSize + " decodeSize:" + decodedBytes + "time:" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * One decoded PCM chunk with its shifted timestamp, handed from the decode thread to the
     * encode thread.
     */
    private static class PCMData {
        byte[] data;
        long presentationTimeUs;

        public PCMData(byte[] data, long presentationTimeUs) {
            super();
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
}

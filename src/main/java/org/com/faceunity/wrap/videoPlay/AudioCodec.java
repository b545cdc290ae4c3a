/*
 * Transcodes an audio track with two MediaCodec instances driven from two threads. DecodeRunnable
 * repeatedly calls decodeStep, which feeds extractor samples into the decoder and pushes each
 * decoded PCM chunk onto decodedQueue. EncodeRunnable repeatedly calls encodeStep, which drains
 * that queue into the encoder and writes its output to bufferedOutput. The threads share only
 * decodedQueue and the volatile decodeFinished flag, which tells the encoder that no more chunks
 * will come. Once the encoder reports end of stream, EncodeRunnable flushes the output, calls the
 * completion listener and releases everything.
 */
package org.com.faceunity.wrap.videoPlay;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioCodec {
    private MediaExtractor extractor;

    private MediaCodec decoder;

    private MediaCodec encoder;

    private ConcurrentLinkedQueue<byte[]> decodedQueue;

    private BufferedOutputStream bufferedOutput;

    private FileOutputStream outputFileStream;

    private ByteBuffer[] decoderInputBuffers;

    private ByteBuffer[] decoderOutputBuffers;

    private MediaCodec.BufferInfo decoderBufferInfo;

    private ByteBuffer[] encoderInputBuffers;

    private ByteBuffer[] encoderOutputBuffers;

    private MediaCodec.BufferInfo encoderBufferInfo;

    private OnCompleteListener completeListener;

    private OnProgressListener progressListener;

    private long encodeSize = 0;

    private long decodeSize = 0;

    private String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;

    /**
     * Written by the decode thread and read by the encode thread; volatile makes the change
     * visible across them.
     */
    private volatile boolean decodeFinished = false;
    /**
     * Set once the extractor runs dry; after that decodeStep only drains decoder output.
     */
    boolean inputEnded = false;
    int readCount = 0;

    private void decodeStep() {

        // 先把输入喂给输入输出容器
        if (!inputEnded) {
            // Each call feeds at most one fewer sample than there are input buffers; the -1
            // timeout makes dequeueInputBuffer wait until a buffer frees.
            for (int i = 0; i < decoderInputBuffers.length - 1; i++) {
                int inputIndex = decoder.dequeueInputBuffer(-1);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = decoderInputBuffers[inputIndex];
                    buffer.clear();
                    int sampleSize = extractor.readSampleData(buffer, 0);
                    if (sampleSize < 0) {
                        inputEnded = true;
                        // An empty buffer flagged end of stream tells the decoder no input
                        // follows, and inputEnded stops later calls from feeding.
                        decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        logError("read count is " + readCount);
                    } else {
                        // Samples are queued with presentation time 0, so no timing is carried
                        // through to the encoder.
                        decoder.queueInputBuffer(inputIndex, 0, sampleSize, 0, 0);
                        extractor.advance();
                        decodeSize += sampleSize;
                    }
                    readCount++;
                } else {
                    // A negative index ends the call without draining any output.
                    return;
                }
            }
        }

        // 再从输出容器提取数据
        boolean decodeEnded = true;
        // Despite its name, decodeEnded being true means keep polling: the loop drains with a 10
        // ms timeout until nothing is ready or end of stream arrives.
        while (decodeEnded) {
            int outIndex = decoder.dequeueOutputBuffer(decoderBufferInfo, 10000);
            switch (outIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    logError("no output from decoder available");
                    decodeEnded = false;
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    logError("decoder output buffers changed");
                    // Later output indices refer to the new array, so the cached one is replaced
                    // before it is indexed again.
                    decoderOutputBuffers = decoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    logError("decoder output format changed: " + decoder.getOutputFormat());
                    break;
                default:
                    if (outIndex < 0) {
                        break;
                    }

                    // Codec-config buffers carry setup data rather than audio, so their size is
                    // zeroed to keep them off the queue.
                    if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        decoderBufferInfo.size = 0;
                    }

                    int outSize = decoderBufferInfo.size;
                    if (outSize > 0) {
                        ByteBuffer audioData = decoderOutputBuffers[outIndex];
                        // The bytes are copied out because the codec buffer goes back to the
                        // decoder through releaseOutputBuffer below.
                        byte[] outData = new byte[outSize];
                        audioData.get(outData);
                        audioData.clear();
                        queueDecodedData(outData);
                    }

                    if ((decoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // decodeFinished is set only after the last chunk is queued, so an encoder
                        // that sees it true with an empty queue has received everything.
                        decodeFinished = true;
                        decodeEnded = false;
                    }

                    decoder.releaseOutputBuffer(outIndex, false);
                    break;
            }
        }
    }

    private boolean encodeFinished = false;

    private boolean encodeInputEnded = false;

    private void encodeStep() {
        int enqueueCount = 0;
        // At most one fewer chunk than the encoder has input buffers is fed per call before output
        // is drained.
        while (enqueueCount < encoderInputBuffers.length - 1) {
            byte[] decodedData = pollDecodedData();
            if (decodedData != null) {
                int inputIndex = encoder.dequeueInputBuffer(-1);
                ByteBuffer buffer = encoderInputBuffers[inputIndex];
                buffer.clear();
                // limit is set first so put fills exactly the chunk; a chunk longer than the
                // buffer's capacity makes limit throw.
                buffer.limit(decodedData.length);
                buffer.put(decodedData);
                encoder.queueInputBuffer(inputIndex, 0, decodedData.length, 0, 0);
                enqueueCount++;
            } else {
                if (!decodeFinished) {
                    try {
                        // With nothing queued and decoding still running, a 100 ms sleep keeps
                        // this thread from spinning, and the break below still lets output
                        // draining run.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (!encodeInputEnded) {
                    // Once decoding has finished and the queue is empty, end of stream is sent to
                    // the encoder, only once.
                    int inputIndex = encoder.dequeueInputBuffer(-1);
                    encoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    encodeInputEnded = true;
                }
                break;
            }
        }

        // Encode to AAC
        boolean encodeEnded = false;
        // Draining stops on the first 10 ms poll that yields nothing, so one call may collect
        // several output buffers.
        while (!encodeEnded) {
            int encoderStatus = encoder.dequeueOutputBuffer(encoderBufferInfo, 10000);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                encodeEnded = true;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED
                    || encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // nothing to handle here, poll again
            } else {
                logError("get output: index is" + encoderStatus);
                if (encoderStatus >= 0) {
                    ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];

                    // It's usually necessary to adjust the ByteBuffer values to match BufferInfo.
                    encodedData.position(encoderBufferInfo.offset);
                    encodedData.limit(encoderBufferInfo.offset + encoderBufferInfo.size);

                    int outSize = encoderBufferInfo.size;
                    if (outSize > 0) {
                        byte[] outData = new byte[outSize];

                        encodedData.get(outData);
                        encodedData.position(encoderBufferInfo.offset);
                        try {
                            // Bytes are written exactly as the encoder returns them, with no
                            // framing added; a failed write is printed and not counted in
                            // encodeSize.
                            bufferedOutput.write(outData, 0, outSize);
                            encodeSize += outSize;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    encoder.releaseOutputBuffer(encoderStatus, false);

                    if ((encoderBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // The loop still runs until a poll returns no buffer; EncodeRunnable
                        // checks encodeFinished after this call returns.
                        encodeFinished = true;
                    }
                }
            }
        }
    }

    /**
     * Returns null on an empty queue, which encodeStep treats as nothing ready yet.
     */
    private byte[] pollDecodedData() {
        if (decodedQueue.isEmpty()) {
            return null;
        }

        return decodedQueue.poll();
    }

    private void queueDecodedData(byte[] data) {
        decodedQueue.add(data);
    }

    /**
     * Each resource is closed or stopped in turn and its field set to null, so a second call skips
     * work already done; close runs in finally even when flush fails.
     */
    public void release() {
        try {
            if (bufferedOutput != null) {
                bufferedOutput.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutput != null) {
                try {
                    bufferedOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    bufferedOutput = null;
                }
            }
        }

        try {
            if (outputFileStream != null) {
                outputFileStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            outputFileStream = null;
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

    private class DecodeRunnable implements Runnable {
        AudioCodec audioCodec;

        @Override
        public void run() {
            // Loops until decodeStep sees the decoder's end-of-stream output.
            while (!audioCodec.decodeFinished) {
                audioCodec.decodeStep();
            }
        }
    }

    private class EncodeRunnable implements Runnable {
        AudioCodec audioCodec;

        @Override
        public void run() {
            long time = System.currentTimeMillis();
            while (!audioCodec.encodeFinished) {
                audioCodec.encodeStep();
            }

            try {
                // Flushing before onComplete pushes every buffered byte to the underlying stream
                // before the listener runs; release then closes the streams.
                audioCodec.bufferedOutput.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (audioCodec.completeListener != null) {
                audioCodec.completeListener.onComplete();
            }

            audioCodec.release();

            audioCodec.logError("size:" + audioCodec.encodeSize + " decodeSize:" + audioCodec.decodeSize + "time:" + (System.currentTimeMillis() - time));

        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnProgressListener {
    }

    private void logError(String s) {
        Log.e("AudioCodec", s);
    }
}

/*
 * Records stereo 16-bit PCM from the microphone at 44.1 kHz and encodes it to AAC-LC at 96 kbit/s
 * on a background AudioWorker thread, passing each encoded buffer to the AudioClient. start
 * creates a worker that first joins any previously stopped worker, then sets up the codec and
 * recorder. It loops reading PCM and pumping it through the codec until its running flag clears,
 * then releases both. The paused and mixing flags are set from the caller's thread and read by the
 * worker on each pass.
 */
package com.android.zalveren.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

public class AudioAACEncoder {
	private final String tag = "AudioEncoder";
	String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
	int channelCount = 2;
	int sampleRate = 44100;
	int bitRate = 96000;
	int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
	int maxInputSize = 10000;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	/**
	 * Allocated by initialize at bufferSize; while mixing is true, its leading bytes replace each
	 * PCM chunk sent to the codec.
	 */
	private byte[] mixBuffer;
	/**
	 * Overwritten by initialize with the rounded recorder buffer size, which is also the most
	 * bytes one read may return.
	 */
	int bufferSize = 1024 * 4;
	private AudioClient client;

	private AudioWorker worker = null;
	/**
	 * The last stopped worker that no new worker has taken yet; the next start makes the new
	 * worker join it.
	 */
	private AudioWorker stoppedWorker = null;

	private boolean mixing = false;
	/**
	 * Reused across encoded frames and grown only when a frame is larger, so bytes past the
	 * reported length are stale.
	 */
	private byte[] outputBuffer = null;

	/**
	 * While true, the worker keeps reading from the recorder but drops each chunk and sleeps 200
	 * ms.
	 */
	private boolean paused = false;

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	private class AudioWorker extends Thread {
		private AudioRecord recorder;
		private MediaCodec codec;
		MediaCodec.BufferInfo bufferInfo;
		/**
		 * Number of unsent bytes at the front of readBuffer; run calls pumpCodec until it reaches
		 * 0.
		 */
		int pendingBytes = 0;
		private byte[] spareBuffer;
		private byte[] readBuffer;
		/**
		 * Written by the caller's thread through setRunning and read by the worker loop, hence
		 * volatile.
		 */
		private volatile boolean running = false;
		/**
		 * Joined before initialize, so the old session has released its codec and recorder before
		 * new ones open.
		 */
		private AudioWorker previous = null;

		/**
		 * Returns false if codec setup fails, reporting nothing, or if recording fails to start,
		 * reporting onError(2).
		 */
		private boolean initialize() {
			try {
				bufferInfo = new MediaCodec.BufferInfo();
				codec = MediaCodec.createEncoderByType(mimeType);
				MediaFormat mediaFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
				mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);

				codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				codec.start();
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			// Round the recorder buffer up to a multiple of 4096 bytes
			int mainBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			// Worked example: a minimum of 3528 gives 3527/4096+1 = 1 buffer (4096 bytes); a
			// minimum of 8193 gives 3 buffers (12288 bytes).
			int buffers = (mainBufferSize - 1) / 4096 + 1;
			bufferSize = buffers * 4096;

			// Each array is twice bufferSize, so a full read always fits.
			readBuffer = new byte[buffers * 1024 * 8];
			spareBuffer = new byte[buffers * 1024 * 8];
			pendingBytes = 0;

			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);

			mixBuffer = new byte[bufferSize];

			try {
				recorder.startRecording();
			}
			catch (Exception e) {
				client.onError(2);
				return false;
			}

			return true;
		}

		private void release() {
			if (codec != null) {
				codec.stop();
				codec.release();
			}

			if (recorder != null) {
				if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					recorder.stop();
				}
				recorder.release();
				recorder = null;
			}
		}

		/**
		 * Feeds at most one codec input buffer per call, waiting without limit for it, then drains
		 * every ready output buffer without waiting.
		 */
		private void pumpCodec() {
			int bufferIndex = codec.dequeueInputBuffer(-1);
			if (bufferIndex >= 0) {
				ByteBuffer[] inputBuffers = codec.getInputBuffers();
				ByteBuffer buf = inputBuffers[bufferIndex];
				buf.clear();

				int avail = buf.remaining();

				byte[] bytes = null;
				// Example: with 8192 pending and 4096 available, the first 4096 are sent, the rest
				// is moved to spareBuffer[0], and the arrays swap so the remainder starts at index
				// 0 of readBuffer.
				if (avail < pendingBytes) {
					// Feed what fits and move the rest to the front of the other buffer
					bytes = new byte[avail];
					System.arraycopy(readBuffer, 0, bytes, 0, avail);
					pendingBytes -= avail;
					System.arraycopy(readBuffer, avail, spareBuffer, 0, pendingBytes);
					byte[] swap = readBuffer;
					readBuffer = spareBuffer;
					spareBuffer = swap;
				}
				else {
					bytes = new byte[pendingBytes];
					System.arraycopy(readBuffer, 0, bytes, 0, pendingBytes);
					pendingBytes = 0;
				}

				// Mixing overwrites the captured bytes, so the codec gets mixBuffer content
				// instead.
				if(mixing) {
					System.arraycopy(mixBuffer, 0, bytes, 0, bytes.length);
				}

				buf.put(bytes);
				buf.limit(bytes.length);

				// The timestamp is taken when the buffer is queued, in microseconds, not when the
				// audio was captured.
				codec.queueInputBuffer(bufferIndex, 0, bytes.length, System.nanoTime() / 1000,0);
			}

			int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			// Negative indices, meaning no output is ready yet or an info code, end the drain.
			while (outputIndex >= 0) {
				ByteBuffer[] outputBuffers = codec.getOutputBuffers();
				ByteBuffer buf = outputBuffers[outputIndex];
				int size = bufferInfo.size;

				if(outputBuffer == null || outputBuffer.length < size) {
					outputBuffer = new byte[size];
				}
				buf.get(outputBuffer, 0, bufferInfo.size);
				if (client != null) {
					// outputBuffer is overwritten by the next frame, so the client must copy any
					// bytes it keeps.
					client.onEncodedData(outputBuffer, size);
				}
				codec.releaseOutputBuffer(outputIndex, false);

				outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			}
		}

		public void setRunning(boolean run) {
			running = run;
		}

		@Override
		public void run() {
			if (previous != null) {
				try {
					previous.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				previous = null;
			}

			// On setup failure the loop is skipped, but release still frees whatever was created.
			if (!initialize()) {
				running = false;
			}

			while (running) {
				int size = recorder.read(readBuffer, 0, bufferSize);
				// Any of these four AudioRecord error codes ends the session and reports
				// onError(2).
				if(size != AudioRecord.ERROR_DEAD_OBJECT
						&& size != AudioRecord.ERROR_INVALID_OPERATION
						&& size != AudioRecord.ERROR_BAD_VALUE
						&& size != AudioRecord.ERROR)
				{
					if(paused) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					pendingBytes = size;
					while (pendingBytes > 0) {
						pumpCodec();
					}
				}
				else {
					running = false;
					if(client != null) {
						client.onError(2);
					}
				}
			}

			release();
		}

	}

	public boolean isMixing() {
		return mixing;
	}

	/**
	 * Called on the worker thread; error code 2 covers both a recording start failure and a read
	 * failure.
	 */
	public interface AudioClient {
		void onEncodedData(byte[] buffer, int length);

		void onError(int errno);
	}

	public AudioAACEncoder(AudioClient c) {
		client = c;
	}

	public void start() {
		// Does nothing while a worker is active; a start after stop chains to the stopped worker
		// instead of overlapping it.
		if (worker == null) {
			worker = new AudioWorker();
			worker.previous = stoppedWorker;
			stoppedWorker = null;
			worker.setRunning(true);
			worker.start();
		}
	}

	/**
	 * This only clears the flag. The worker finishes its current read and releases itself, and
	 * start() can create a new worker at once, which waits for this one to finish first.
	 */
	public void stop() {
		if (worker != null) {
			worker.setRunning(false);
			stoppedWorker = worker;
			worker = null;
		}
	}

	public void toggleMixing() {
		mixing = !mixing;
	}
}

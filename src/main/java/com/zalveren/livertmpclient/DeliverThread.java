/*
 * Queues encoded audio and video units and streams them to an RTMP server on an executor thread.
 * start picks a URL by urlIndex and submits a worker that connects through RTMPDeliver and reports
 * status. The worker then loops sendNextUnit while running and connected, sending the
 * earlier-stamped queue head each time. Producer threads call addVideoFrame and addAudioFrame,
 * which drop data while disconnected. Nothing is sent until a video keyframe fixes baseTimestamp.
 * On a failed send the worker stops, advances urlIndex and posts a message that runs start again.
 */
package com.zalveren.livertmpclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalveren.deliver.RTMPDeliver;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeliverThread {
	private static final String TAG = DeliverThread.class.getSimpleName();
	private MagicModule.IStatusCallback statusCallback;
	/**
	 * Written by the worker thread and read by producer threads, hence volatile; frames offered
	 * while it is false are discarded.
	 */
	private volatile boolean connected = false;
	private int errorCount = 0;
	private Object lock = new Object();
	private int frameSequence = 0;
	/**
	 * Lock-free queues let producers add while the worker peeks and polls; both hold MediaUnit
	 * objects.
	 */
	private ConcurrentLinkedQueue videoQueue = new ConcurrentLinkedQueue();
	private ConcurrentLinkedQueue audioQueue = new ConcurrentLinkedQueue();
	private RTMPDeliver rtmpDeliver = new RTMPDeliver();
	private ExecutorService executor;

	/**
	 * Type ids 8 and 9 follow the RTMP/FLV message types for audio and video and go straight to
	 * the native send.
	 */
	public static int VIDEO_TYPE = 9;
	public static int AUDIO_TYPE = 8;

	class MediaUnit {
		byte[] data;
		int type; // type audio 8 video 9
		int id;
		long timestamp;
        int keyFrameFlag; // 是否为关键帧 1 关键帧

		public MediaUnit(byte[] data, int type, long timestamp, int id, int keyFrameFlag) {
			this.data = data;
			this.type = type;
			this.id = id;
			this.timestamp = timestamp;
			this.keyFrameFlag = keyFrameFlag;
		}
	}
    /**
     * Kept so the handler can restart with the same list after a failed send.
     */
    private List urlList = null;
	private final int idleCode = 0;
	private final int busyCode = 1;

	private int failCount = 0;

	private long videoFrameCount = 0;
	private long slowVideoCount = 0;
	private long totalFrameCount = 0;
	private long totalSlowCount = 0;
	private int urlIndex = 0;
	private long baseTimestamp = 0;

	private final int mode = 1;

    long videoTimestamp;
    long audioTimestamp;

	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs
	 * DeliverThread; restarts after a failed send call start on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == busyCode) {
                start(urlList);
			}
		}
	};

    boolean ready = false;

    /** 是否正在运行 */
    volatile boolean running = false;

    /** 最后一个时间戳 */
    private long lastTimestamp = 0;

	/**
	 * Resets every timestamp base so the next keyframe starts a fresh timeline; any native result
	 * above zero counts as a successful connect.
	 */
	private boolean connect(String url) {
        lastTimestamp = 0;
        baseTimestamp = 0;
        videoTimestamp = 0;
        audioTimestamp = 0;
        int ret = rtmpDeliver.connect(url);
		if (ret > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Sends at most one unit. It returns busyCode only after a failed send, which has already
	 * stopped the stream; otherwise it returns idleCode, including when both queues are empty.
	 */
	private int sendNextUnit() {
		MediaUnit audio = (MediaUnit) audioQueue.peek();
		MediaUnit video = (MediaUnit) videoQueue.peek();
		MediaUnit head = null;
		// With both heads present the older one goes first, and equal timestamps favour video; if
		// one queue is empty the other's head is used, and both empty leaves head null.
		if (audio != null && video != null) {
			if (audio.timestamp < video.timestamp) {
				head = audio;
			} else {
				head = video;
			}
		}
		if (audio == null) {
			head = video;
		}
		if (video == null) {
			head = audio;
		}
		// The unit is polled before the base check, so frames that arrive ahead of the first
		// keyframe are dropped rather than held.
		if (head != null) {
			if (head.type == AUDIO_TYPE) {
				audioQueue.poll();
			} else {
				videoQueue.poll();
			}

            if (baseTimestamp == 0 && head.keyFrameFlag == 1) { // 收到一个I帧 baseTimestamp
                baseTimestamp = head.timestamp;
            }
            if (baseTimestamp == 0) {
                return idleCode;
			}

			// Example: a keyframe at 5000 ms sets the base to 5000, so a later frame stamped 5040
			// is sent as 40; the difference is narrowed to int.
			int timestamp = (int) (head.timestamp - baseTimestamp);
           Log.d(TAG, "deliverUnit: " + (timestamp));
			long sendDataStartTime = System.currentTimeMillis();
			int flag = rtmpDeliver.send(head.data, head.type, timestamp);
			// Any negative native result reports status 5 and stops the stream. The worker then
			// sleeps 3 s before returning busyCode, which delays the restart.
			if (flag < 0) {
				failCount++;
				if (failCount >= 1) {
					failCount = 0;
					Log.d("streamInfo", "推流失败");
					/** 推流失败 */
					if (statusCallback != null) {
						statusCallback.onStatus(5);
					}
					connected = false;
					stop();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return busyCode;
				}
			}

            // Slow-send statistics cover video only: a keyframe send over 20 ms, or any other
            // frame's send over 10 ms, counts as slow.
            if (head.type == VIDEO_TYPE) {
                videoFrameCount++;
                totalFrameCount++;
                if (head.keyFrameFlag > 0) {
                    long sendDataEndTime = System.currentTimeMillis();
                    long sendStat = sendDataEndTime - sendDataStartTime;
                    if (sendStat > 20) {
                        slowVideoCount++;
                        totalSlowCount++;
                    }
                } else {
                    long sendDataEndTime = System.currentTimeMillis();
                    long sendStat = sendDataEndTime - sendDataStartTime;
                    if (sendStat > 10) {
                        slowVideoCount++;
                        totalSlowCount++;
                    }
                }
            }
            // Paces the loop: 10 ms between sends while both queues hold data, 20 ms otherwise.
            long time = 20;
            if (audioQueue.size() != 0 && videoQueue.size() != 0) {
                time = 10;
            }

			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}

		return idleCode;
	}

	/**
	 * Drops the frame when not connected; data is queued whole, and len is not consulted.
	 */
	public void addVideoFrame(byte[] data, int len, long timestamp, int keyFrameFlag) {
		if (!connected) {
			return;
		}
		int id = 0;
		// frameSequence is incremented under lock so that audio and video producers on different
		// threads get distinct ids.
		synchronized (lock) {
			frameSequence++;
			id = frameSequence;
		}

        videoQueue.add(new MediaUnit(data, VIDEO_TYPE, timestamp, id, keyFrameFlag));
	}

	public void addAudioFrame(byte[] data, int len, long timestamp) {
        if(!connected){
            return;
        }
		// Audio is also dropped until a video keyframe has set baseTimestamp, so the stream opens
		// on video.
		if (baseTimestamp == 0) {
			return;
		}

		int id = 0;
		synchronized (lock) {
			frameSequence++;
			id = frameSequence;
		}

		audioQueue.add(new MediaUnit(data, DeliverThread.AUDIO_TYPE, timestamp, id, 0));
	}

	public boolean isConnected () {
		return connected;
	}

	public void setStatusCallback(MagicModule.IStatusCallback statusCallback) {
		this.statusCallback = statusCallback;
	}

	public void setUrlIndex(int urlIndex) {
		this.urlIndex = urlIndex;
	}

	public DeliverThread() {
		executor = Executors.newCachedThreadPool();
		baseTimestamp = 0;
    }

	/**
	 * 开始推流、里面有连接服务器代码
	 * @param urls 推流地址
     */
	public void start(List urls) {
        // running is set before the worker is submitted so its loop can start; stop clears it to
        // end the loop.
        running = true;
        final List fianlUrls = urls;
        this.urlList = urls;
		// Falls back to the last URL when urlIndex is past the end; with two URLs and urlIndex 2,
		// the second URL is used.
		String address = (String) urls.get(urls.size() - 1);
		if (urlList.size() > urlIndex) {
			address = (String)urlList.get(urlIndex);
		}
		final String url = address;
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Captures RTMPDeliver's counter so the same id is handed to close when the loop
				// ends.
				int id = rtmpDeliver.getInstanceCount();
				boolean opened = false;
                if (running) {
                    if(connect(url)) {
                       opened = true;
                       connected = true;
                    } else {
                        Log.e("DeliverThread", "connect to rtmp server error!!!");
                        if (statusCallback != null) {
                            statusCallback.onStatus(3);
                        }
                    }
                }
                // Status 4 follows a successful connect; a failed connect reports 3 and skips the
                // send loop.
                if (connected) {
                    if (statusCallback != null) {
                        statusCallback.onStatus(4);
                    }
                }

				videoFrameCount = 0;
				slowVideoCount = 0;
				totalFrameCount = 0;
				totalSlowCount = 0;
                int flag = idleCode;
				while (running && connected) {
					 flag = sendNextUnit();
				}
                // Closes only a connection this worker opened, then clears the timing state.
                if (opened) {
                    rtmpDeliver.close(id);
                }
                connected = false;
                lastTimestamp = 0;
                videoTimestamp = 0;
                audioTimestamp = 0;
				// After a failed send, urlIndex moves on and the handler is asked to call start
				// again. With two URLs, 0 becomes 1 and then 1 becomes 2. A further failure at
				// index 2 reports status 6 and still restarts, using the last URL.
				if (flag == busyCode) {
					if (fianlUrls.size() > 1 && urlIndex > fianlUrls.size() - 1 && statusCallback != null) {
                         statusCallback.onStatus(6);
					} else if (urlIndex == fianlUrls.size() -1) {
						urlIndex = fianlUrls.size() - 1;
						urlIndex++;
					} else {
						urlIndex++;
					}
					Message msg = new Message();
					msg.what = busyCode;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Clears queues, counters and flags without closing the connection; the worker sees running
	 * false after its current unit and closes the connection itself.
	 */
	public void stop() {
        Log.d("streamInfo", " 视频服务器停止  stop");
		frameSequence = 0;
		videoQueue.clear();
		audioQueue.clear();
        running = false;
		videoFrameCount = 0;
		slowVideoCount = 0;
		totalFrameCount = 0;
        totalSlowCount = 0;
        connected = false;
	}
}

/*
 * Live-push controller tied to an Activity. startPreview adds a full-size overlay holding a
 * GLSurfaceView scaled to 9:16, creates the AAC audio encoder and camera display, and then marks
 * the stream running. startPush and startPushList enable pushing, start the DeliverThread on the
 * URL list and create a muxer with a video encoder. Encoded video from that encoder and encoded
 * audio are both copied and queued into the DeliverThread. streamState gates both encoded-data
 * callbacks. stop tears down the encoder, muxer, display and DeliverThread, while stopSensor and
 * startSensor pause and resume capture.
 */
package com.zalveren.livertmpclient;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.zalveren.encoder.AudioAACEncoder;
import com.zalveren.Statistics.BaseStatisticsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mediaMuxer.senseme.com.effects.display.IVideoCallback;
import mediaMuxer.senseme.com.effects.encoder.MediaEncoder;
import mediaMuxer.senseme.com.effects.encoder.MediaMuxerWrapper;
import mediaMuxer.senseme.com.effects.encoder.MediaVideoEncoder;
import mediaMuxer.senseme.com.effects.utils.DeviceManager;

import syvavan.senseme.com.effects.display.CameraDisplaySingleBuffer;
import com.syvavan.stmobile.engine.glutils.Accelerometer;
import syvavan.senseme.com.effects.utils.LogUtils;
import syvavan.senseme.com.effects.utils.STLicenseUtils;

public class MagicModule extends BaseModule {

    /**
     * Notified on the overlay's UI thread after the camera display is created and the
     * accelerometer started.
     */
    public interface IDisplayCallBack {
        void onDisplayReady();
    }
    //流的开始、停止、暂停状态
    private int STATE_IDLE = 0;//待机
    private int STATE_RUNNING = 1;//运行
    private int STATE_PAUSED = 2;//暂停

    private Activity activity = null;
    private FrameLayout overlayLayout;
    private GLSurfaceView glSurfaceView = null;
    private Accelerometer accelerometer = null;
    private AudioAACEncoder audioEncoder;
    private long firstFrameTime = 0;         //开始推流时第一帧的时间
    private long audioBytesSent = 0;        //记录音频码流总数（用于统计码率）
    private long elapsedTime = 0;           //记录总推流时间
    /**
     * Kilobits per second as passed to the constructor; bitrateBps holds the same value times
     * 1000.
     */
    private int bitrateKbps = 600;          //当前码率
    private int frameRate = 20;            //当前帧率
    /**
     * Starts idle, so encoded data is dropped until startPreview's posted setup sets it running.
     */
    private int streamState = 0;            //流的当前状态
    /**
     * Created with the module; stop nulls it, after which both encoded-data callbacks return early
     * and startPushList no longer starts delivery.
     */
    private DeliverThread deliverThread = new DeliverThread();

    private IStatusCallback statusCallback;
    private List urlList;

    private int previewWidth;       //预览分辨率宽
    private int previewHeight;      //预览分辨率高

    private BaseStatisticsInfo statistics = null;   //统计信息
    private String serverAddress = "0.0.0.0";       //服务器地址
    private boolean videoStarted = false;         //是否开始推视频流
    private String localAddress = "0.0.0.0";        //本地ip
    private String publicAddress = "0.0.0.0";       //公网ip

    private int maxRetries = 3;                   //最大重连次数
    private String pushAddress = null;              //推流地址

    private ViewGroup parentView;

    protected boolean pushEnabled;

    /**
     * On an encoder error the stream is stopped, the overlay is removed, and the code is forwarded
     * to the status callback.
     */
    private AudioAACEncoder.AudioClient audioClient = new AudioAACEncoder.AudioClient() {
        @Override
        public void onError(int error) {
            onAudioStopped();
            removeOverlay();
            if (statusCallback != null) {
                statusCallback.onError(error);
            }
        }

        @Override
        public void onEncodedData(byte[] data, int len) {
            // Encoded audio is dropped while idle, that is, before startPreview's setup finishes
            // or after stop.
            if (streamState == STATE_IDLE) {
                return;
            }
            DeliverThread dt = deliverThread;
            if (dt == null) {
                return;
            }
            // Whichever audio or video frame arrives first sets firstFrameTime.
            if (firstFrameTime == 0) {
                firstFrameTime = System.currentTimeMillis();
            }
            // Copies exactly len bytes so the queued unit holds only this frame and is independent
            // of the caller's array.
            byte[] frame = new byte[len];
            System.arraycopy(data, 0, frame, 0, len);
            // Audio units are stamped with wall-clock milliseconds at arrival.
            long currentTimestamp = System.currentTimeMillis();
            dt.addAudioFrame(frame, len, currentTimestamp);
            audioBytesSent += 23;
        }
    };

    private IVideoCallback videoCallback = new IVideoCallback() {
        long windowTimestamp = 0;
        int frameCount = 0;

        @Override
        public void a(byte[] data, int len, int keyFrameFlag, long timestamp) {
            if (streamState == STATE_IDLE) {
                return;
            }
            DeliverThread dt = deliverThread;
            if (dt == null) {
                return;
            }
            // elapsedTime runs from firstFrameTime to each later video frame.
            videoStarted = true;
            if (firstFrameTime == 0) {
                firstFrameTime = System.currentTimeMillis();
            } else {
                elapsedTime = System.currentTimeMillis() - firstFrameTime;
            }
            // frameCount counts frames in one-second windows. For example, with a window opened at
            // 10000 ms, a frame at 11000 ms gives dT 1000, so the count resets to 0 and the window
            // restarts at 11000.
            if (windowTimestamp == 0) {
                windowTimestamp = firstFrameTime;
            }
            ++frameCount;
            long currentTimestamp = System.currentTimeMillis();
            if (windowTimestamp != 0) {
                long dT = currentTimestamp - windowTimestamp;
                if (dT >= 1000) {
                    frameCount = 0;
                    windowTimestamp = currentTimestamp;
                }
            }
            byte[] frame = new byte[len];
            System.arraycopy(data, 0, frame, 0, len);
            // Video is queued with the timestamp and keyframe flag supplied by the encoder.
            dt.addVideoFrame(frame, len, timestamp, keyFrameFlag);
        }
    };

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 carries a server address in obj.
            if (msg.what == 2) {
                serverAddress = msg.obj.toString();
            }
        }
    };

    private List displayCallbacks = new ArrayList();

    /**
     * When a MediaVideoEncoder is reported through a and a display exists, the encoder is passed
     * to the display's j0; b does nothing.
     */
    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void a(final MediaEncoder encoder) {
            if (encoder instanceof MediaVideoEncoder) {
                if (cameraDisplay != null)
                    cameraDisplay.j0((MediaVideoEncoder) encoder);
            }
        }

        @Override
        public void b(final MediaEncoder encoder) {}
    };


    /**
     * bitRates is in kbps: 600 becomes a bitrateBps of 600000 for the encoder. The given width and
     * height serve as both the encode and the preview size.
     */
    public MagicModule(Activity activity, ViewGroup layout, int width, int height, int bitRates, int frameRate) {
        super(activity);
        encodeWidth = width;
        encodeHeight = height;
        cameraFacing = frameRate;
        bitrateBps = bitRates * 1000;
        previewWidth = width;
        previewHeight = height;
        this.activity = activity;
        this.parentView = layout;
        bitrateKbps = bitRates;
        this.frameRate = frameRate;
        DeviceManager.a(activity);
    }

    /**
     * Guards creation and release of muxer, which is volatile so the unlocked null checks see the
     * latest value.
     */
    final Object muxerLock = new Object();
    private volatile MediaMuxerWrapper muxer;
    private int encodeWidth;
    private int encodeHeight;
    private int cameraFacing;
    private int bitrateBps;

    /**
     * Detaches the encoder from the display first, then releases and clears the muxer under
     * muxerLock.
     */
    private void releaseMuxer() {
        if (this.cameraDisplay != null) {
            this.cameraDisplay.j0(null);
        }

        if (muxer != null) {
            synchronized (muxerLock) {
                muxer.g();
                muxer = null;
            }
        }
        System.gc();
    }

    public void addDisplayCallback(IDisplayCallBack callBack) {
        displayCallbacks.add(callBack);
    }

    public void onAudioStopped() {
        stop();
    }

    /**
     * Teardown is posted to the layout's thread. overlayLayout is nulled at once so a second call
     * returns early. The posted task removes the layout from its parent and destroys the display.
     */
    public void removeOverlay() {
        final FrameLayout layout = overlayLayout;
        if (layout == null) {
            return;
        }
        layout.post(new Runnable() {
            @Override
            public void run() {
                layout.removeAllViews();
                ((ViewGroup)layout.getParent()).removeView(layout);
                if (cameraDisplay != null) {
                    cameraDisplay.onPause();
                    cameraDisplay.onDestroy();
                }
                cameraDisplay = null;
                overlayLayout = null;
            }
        });
        overlayLayout = null;
    }

    /**
     * Returns the display's L value truncated to int, or 0 without a display.
     */
    public int getDisplayStat() {
        if (this.cameraDisplay != null) {
            return (int)this.cameraDisplay.L();
        }
        return 0;
    }

    /**
     * Reports true when no audio encoder has been created.
     */
    public boolean isAudioReady() {
        if (audioEncoder == null) {
            return true;
        }
        return audioEncoder.isMixing();
    }

    /**
     * 推流--结束流
     */
    public void stop() {
        // Going idle first makes the encoded-data callbacks drop data while the rest is torn down.
        streamState = STATE_IDLE;
        audioBytesSent = 0;
        firstFrameTime = 0;
        elapsedTime = 0;
        if (audioEncoder != null) {
            audioEncoder.stop();
        }

        releaseMuxer();

        // The display is paused and destroyed here, but the field keeps its reference;
        // removeOverlay is what nulls it.
        if (this.cameraDisplay != null) {
            this.cameraDisplay.onPause();
            this.cameraDisplay.onDestroy();
        }

        clearDisplayCallbacks();

        // The delivery thread is stopped and dropped for good; this module never recreates it.
        if (deliverThread != null) {
            deliverThread.stop();
            deliverThread = null;
        }
    }


    public void clearDisplayCallbacks() {
        displayCallbacks.clear();
    }

    public void setStatusCallback(IStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void pauseAudio() {
        if (audioEncoder != null) audioEncoder.start();
    }

    /**
     * Wraps the single URL as an immutable one-element list.
     */
    public void startPush(String url) {
        startPushList(Collections.singletonList(url));
    }

    /**
     * urlIndex is reset and start is called only when a delivery thread exists and is not yet
     * connected. The muxer is started in every case, and enablePush above ensures startMuxer does
     * not return early.
     */
    public void startPushList(List urlList) {
        this.urlList = urlList;
        enablePush();
        DeliverThread dt = deliverThread;
        if (dt != null && !dt.isConnected()) {
            deliverThread.setUrlIndex(0);
            deliverThread.start(this.urlList);
        }
        startMuxer();
    }

    public interface IStatusCallback {
        /**
         * 视频服务器连接状态：连接失败 code = 3、连接成功 code = 4、推流失败 code = 5、所有推流地址均已尝试 code = 6
         * @param code
         */
        void onStatus (int code);

        /**
         * 音频编码出错
         * @param code 错误码
         */
        void onError(int code);
    }

    /**
     * 加载Activity 创建蒙版
     */
    public void startPreview() {

        // A failed license check only shows a toast; setup continues.
        if (!STLicenseUtils.checkLicense(activity, licenseKey)) {
            Toast.makeText(activity, "Check License！", Toast.LENGTH_SHORT).show();
        }
        glSurfaceView = new GLSurfaceView(activity);
        overlayLayout = new FrameLayout(activity);
        if (parentView != null) {
            parentView.addView(overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//加蒙版
        } else {
            activity.addContentView(overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//加蒙版
        }

        audioEncoder = new AudioAACEncoder(audioClient);
        // Posted so it runs after layout, when the overlay's size is known.
        overlayLayout.post(new Runnable() {
            @Override
            public void run() {
                float width = overlayLayout.getWidth();
                float height = overlayLayout.getHeight();
                float scale;
                if (width < height) {
                    scale = width / height;
                } else {
                    scale = height / width;
                }

                // Stretches one side to reach 9:16. A 1080x2340 overlay gives scale 0.4615, below
                // 0.5625, so the view widens to 1316 by 2340. A 1080x1440 overlay gives scale
                // 0.75, so the view becomes 1080 by 1920. An exact 9:16 overlay is used as is.
                float expectedScale =  9.0f / 16.0f;
                double delta = 0.00001;
                // 按 9:16 比例放大预览视图以填满蒙版
                float viewWidth;
                float viewHeight;
                if (scale - expectedScale > delta) {
                    viewHeight = (int) (scale / expectedScale * height);
                    viewWidth = width;
                } else {
                    if (expectedScale - scale > delta) {
                        viewWidth = (int) (expectedScale / scale * width);
                    } else {
                        viewWidth = width;
                    }
                    viewHeight = height;
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)viewWidth, (int)viewHeight);
                overlayLayout.addView(glSurfaceView, params);
                // Centres the enlarged view: width 1316 in a 1080 overlay shifts it by (1080 -
                // 1316) / 2 = -118 px.
                if (viewHeight > height) {
                    glSurfaceView.setTranslationY((height - viewHeight) / 2.0f);
                }
                if (viewWidth > width) {
                    glSurfaceView.setTranslationX((width - viewWidth) / 2.0f);
                }

                accelerometer = new Accelerometer(activity.getApplicationContext());
                //开启摄像头预览
                cameraDisplay = new CameraDisplaySingleBuffer(activity, null, glSurfaceView, 1280, 720, cameraFacing);
                //创建stHandler
                cameraDisplay.setHandler(createStHandler());
                //启用贴纸
                cameraDisplay.setStickerEnabled(true);
                cameraDisplay.setBeautyEnabled(true);
                // Hands the display a callback that calls startMuxer, which returns at once unless
                // push is enabled.
                cameraDisplay.f0(() -> startMuxer());
                cameraDisplay.onResume();
                accelerometer.start();

                // Display callbacks fire before the state turns running, and encoded data is
                // accepted only after this step.
                for (int i = 0; i < displayCallbacks.size(); ++i) {
                    IDisplayCallBack cb = (IDisplayCallBack) displayCallbacks.get(i);
                    cb.onDisplayReady();
                }

                streamState = STATE_RUNNING;
            }
        });

        // DeliverThread receives the status callback only here, so setStatusCallback must come
        // before startPreview.
        IStatusCallback cb = statusCallback;
        if (cb != null) deliverThread.setStatusCallback(cb);
    }

    /**
     * Does nothing until enablePush. The muxer is created at most once, checked again under
     * muxerLock so that concurrent callers cannot build two.
     */
    public void startMuxer() {
        if (!pushEnabled) {
            return;
        }
        try {
            if (muxer == null) {
                synchronized (muxerLock) {
                    if (muxer == null) {
                        muxer = new MediaMuxerWrapper();
                        // The video encoder uses the encode size, the bitrate in bps and
                        // cameraFacing from the constructor.
                        new MediaVideoEncoder(muxer, encoderListener, videoCallback,encodeWidth, encodeHeight, bitrateBps, cameraFacing);
                        muxer.c();
                        muxer.e();
                        Log.e("MagicModule", (":startPush " + pushEnabled) + " " + muxer);
                    }
                }
            }
        } catch(final IOException e) {
            // On IOException, whatever was built is released so that a later call can try again.
            LogUtils.e("MagicModule", "startCapture:", e);
            releaseMuxer();
        }
    }


    public void enablePush() {
        pushEnabled = true;
    }

    /**
     * Clearing the flag first makes any later startMuxer call, including the display's callback, a
     * no-op.
     */
    public void disablePush() {
        pushEnabled = false;
        releaseMuxer();
    }

    /**
     * 打开关闭镜像
     * @param mirror 打开关闭镜像
     */
    public void setHorizontalFlip(boolean mirror) {
        if (cameraDisplay != null) {
            cameraDisplay.setOutputMirror(mirror);
        }
    }

    public void resumeAudio() {
        if (audioEncoder != null) {
            audioEncoder.toggleMixing();
        }
    }

    @Override
    public void stopSensor() {
        super.stopSensor();
        // The paused state still differs from idle, so the encoded-data callbacks keep forwarding
        // data while paused.
        if (audioEncoder != null) audioEncoder.pause();
        if (this.accelerometer != null) {
            accelerometer.stop();
        }
        if (cameraDisplay != null) {
            cameraDisplay.onPause();
        }
        streamState = STATE_PAUSED;
    }

    @Override
    public void startSensor() {
        super.startSensor();
        // Marks the stream running before resuming audio, the accelerometer and the display.
        streamState = STATE_RUNNING;
        if (audioEncoder != null) audioEncoder.resume();
        if (this.accelerometer != null) {
            accelerometer.start();
        }
        if (cameraDisplay != null) {
            cameraDisplay.onResume();
        }
    }


}

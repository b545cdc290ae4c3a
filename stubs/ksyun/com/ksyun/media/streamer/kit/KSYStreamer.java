// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) KSYStreamer: the camera preview and
// RTMP publisher. There is no camera, encoder or network publisher here: it keeps its settings and
// state and makes the info callbacks the app waits for (camera ready when the preview starts,
// stream opened when publishing starts), on the main thread.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksy.statlibrary.util.ContextUtil;
import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * Calls on this stub only change fields: the preview size reaches the GLRender listeners through
 * onReady when the preview starts, a start or stop that finds the state already set does nothing,
 * and release stops streaming and preview before dropping both listeners, so an info callback
 * already posted then finds no listener and is lost.
 */
public class KSYStreamer {
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;
    public static final int KSY_STREAMER_CAMERA_INIT_DONE = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GLRender mGLRender = new GLRender();
    private final ImgTexFilterMgt mImgTexFilterMgt = new ImgTexFilterMgt();
    private final CameraCapture mCameraCapture = new CameraCapture();
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private GLSurfaceView mDisplayPreview;
    private String mUrl;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mTargetWidth;
    private int mTargetHeight;
    private float mPreviewFps = 15;
    private float mTargetFps = 15;
    private int mInitVideoBitrate;
    private int mMaxVideoBitrate;
    private int mMinVideoBitrate;
    private int mAudioSampleRate;
    private int mAudioBitrate;
    private int mAudioEncodeProfile;
    private boolean mFrontCameraMirror;
    private int mEncodeMethod;
    private int mRotateDegrees;
    private float mIFrameInterval;
    private boolean mMuteAudio;
    private boolean mUseDummyAudioCapture;
    private boolean mTorchOn;
    private boolean mPreviewing;
    private boolean mStreaming;
    private Object mCaptureImage;

    public KSYStreamer(Context context) {
        ContextUtil.setContext(context);
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * The stub never calls this listener, so no error ever reaches the app.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public GLRender getGLRender() {
        return mGLRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return mImgTexFilterMgt;
    }

    public CameraCapture getCameraCapture() {
        return mCameraCapture;
    }

    public void setDisplayPreview(GLSurfaceView preview) {
        mDisplayPreview = preview;
    }

    /** A side of 0 is taken from the other at 16:9, as the SDK does. */
    public void setPreviewResolution(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height == 0 ? width * 16 / 9 : height;
    }

    public void setTargetResolution(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height == 0 ? width * 16 / 9 : height;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }

    public void setPreviewFps(float fps) {
        mPreviewFps = fps;
    }

    public void setTargetFps(float fps) {
        mTargetFps = fps;
    }

    /** The preview runs at the frame rate it was given while it is on. */
    public float getCurrentPreviewFps() {
        return mPreviewing ? mPreviewFps : 0;
    }

    public void setVideoKBitrate(int initVideoKBitrate, int maxVideoKBitrate, int minVideoKBitrate) {
        mInitVideoBitrate = initVideoKBitrate * 1000;
        mMaxVideoBitrate = maxVideoKBitrate * 1000;
        mMinVideoBitrate = minVideoKBitrate * 1000;
    }

    public void setAudioSampleRate(int sampleRate) {
        mAudioSampleRate = sampleRate;
    }

    public void setAudioKBitrate(int audioKBitrate) {
        mAudioBitrate = audioKBitrate * 1000;
    }

    public void setAudioEncodeProfile(int profile) {
        mAudioEncodeProfile = profile;
    }

    public void setFrontCameraMirror(boolean mirror) {
        mFrontCameraMirror = mirror;
    }

    public void setEncodeMethod(int encodeMethod) {
        mEncodeMethod = encodeMethod;
    }

    public void setRotateDegrees(int degrees) {
        mRotateDegrees = degrees;
    }

    public void setCameraFacing(int facing) {
        mCameraCapture.setCameraFacing(facing);
    }

    public void switchCamera() {
        mCameraCapture.setCameraFacing(1 - mCameraCapture.getCameraFacing());
    }

    public void setIFrameInterval(float iFrameInterval) {
        mIFrameInterval = iFrameInterval;
    }

    public void setMuteAudio(boolean mute) {
        mMuteAudio = mute;
    }

    public void setUseDummyAudioCapture(boolean enable) {
        mUseDummyAudioCapture = enable;
    }

    public boolean toggleTorch(boolean open) {
        mTorchOn = open;
        return true;
    }

    public void startCameraPreview() {
        if (mPreviewing) {
            return;
        }
        mPreviewing = true;
        mCaptureImage = null;
        mGLRender.onReady(mPreviewWidth, mPreviewHeight);
        info(KSY_STREAMER_CAMERA_INIT_DONE, 0, 0);
    }

    public void stopCameraPreview() {
        if (mPreviewing) {
            mPreviewing = false;
            mGLRender.onReleased();
        }
    }

    public void startImageCapture(String imagePath) {
        mCaptureImage = imagePath;
    }

    public void startImageCapture(Bitmap bitmap) {
        mCaptureImage = bitmap;
    }

    public void stopImageCapture() {
        mCaptureImage = null;
    }

    public void setUrl(String url) {
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("url can not be null or empty");
        }
        mUrl = url;
    }

    public boolean startStream() {
        if (mStreaming) {
            return false;
        }
        mStreaming = true;
        info(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
        return true;
    }

    public boolean stopStream() {
        if (!mStreaming) {
            return false;
        }
        mStreaming = false;
        return true;
    }

    public boolean isStreaming() {
        return mStreaming;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        stopStream();
        stopCameraPreview();
        mOnInfoListener = null;
        mOnErrorListener = null;
    }

    private void info(final int what, final int msg1, final int msg2) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, msg1, msg2);
                }
            }
        });
    }

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }
}

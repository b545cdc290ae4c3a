// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) player KSYTextureView: a video view.
// There is no native decoder here: it shows nothing, but it goes through the player's states and
// makes the callbacks the app waits for (prepared, then the first frame and a full buffer on start),
// on the main thread.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksy.statlibrary.util.ContextUtil;

import java.io.IOException;

/**
 * In this stub the looping, mute, scaling-mode, buffer-time and timeout setters only store their
 * values and change no playback, the error listener is stored but never called, and
 * runInBackground and runInForeground do nothing, whereas the KSYun player applies these settings
 * to its playback and reports player errors through OnErrorListener.
 */
public class KSYTextureView extends FrameLayout {
    private final KSYMediaPlayer mMediaPlayer = new KSYMediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private String mDataSource;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mLooping;
    private int mPlayerMute;
    private int mVideoScalingMode;
    private float mBufferTimeMax;
    private int mPrepareTimeout;
    private int mReadTimeout;

    public KSYTextureView(Context context) {
        super(context);
        ContextUtil.setContext(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextUtil.setContext(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ContextUtil.setContext(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    public void prepareAsync() {
        final String source = mDataSource;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (source != mDataSource) {
                    return;
                }
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
            }
        });
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mPlaying) {
                    return;
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, 100);
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mMediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void stop() {
        mPlaying = false;
    }

    public void reset() {
        mPlaying = false;
        mPrepared = false;
        mDataSource = null;
    }

    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnBufferingUpdateListener = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setPlayerMute(int mute) {
        mPlayerMute = mute;
    }

    public void setVideoScalingMode(int mode) {
        mVideoScalingMode = mode;
    }

    public void setBufferTimeMax(float timeSecond) {
        mBufferTimeMax = timeSecond;
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        mPrepareTimeout = prepareTimeout;
        mReadTimeout = readTimeout;
    }

    public void runInBackground(boolean mute) {
    }

    public void runInForeground() {
    }
}

// Stand-in for Agora RTC SDK v4 (io.agora.rtc:full-sdk 4.x; native, cannot load here) RtcEngine. With no media engine or
// network here, it keeps the channel state and makes the callbacks the app waits for (joined,
// first local frame, left) on the main thread; no remote user ever joins.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.base.VideoFrame;
import io.agora.rtc2.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mEvents;
    private String mChannel;
    private long mJoinTime;
    private boolean mFirstLocalFrame;
    private int mNextTrackId;
    private int mClientRole = 2;
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mEvents = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null) {
            throw new IllegalArgumentException("context or appId is null");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    /**
     * Only drops the shared instance; there are no native resources to release here.
     */
    public static synchronized void destroy() {
        sInstance = null;
    }

    public int enableVideo() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int createCustomVideoTrack() {
        return ++mNextTrackId;
    }

    public long getCurrentMonotonicTimeInMs() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * The token and options are ignored; with uid 0 the uid is the uptime clock's low 31 bits.
     */
    public int joinChannel(String token, final String channelId, final int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.length() == 0) {
            return -2;
        }
        mChannel = channelId;
        mJoinTime = SystemClock.elapsedRealtime();
        mFirstLocalFrame = false;
        final int localUid = uid != 0 ? uid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        post(new Runnable() {
            @Override
            public void run() {
                mEvents.onJoinChannelSuccess(channelId, localUid, elapsed());
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        // Fixed at 1, as no remote user ever joins.
        stats.users = 1;
        mChannel = null;
        post(new Runnable() {
            @Override
            public void run() {
                mEvents.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    /**
     * The frame is discarded; it only raises onFirstLocalVideoFrame once per join.
     */
    public int pushExternalVideoFrameById(final VideoFrame frame, int videoTrackId) {
        if (mChannel == null || videoTrackId <= 0 || videoTrackId > mNextTrackId) {
            return -2;
        }
        if (!mFirstLocalFrame) {
            mFirstLocalFrame = true;
            final int elapsed = elapsed();
            post(new Runnable() {
                @Override
                public void run() {
                    mEvents.onFirstLocalVideoFrame(Constants.VideoSourceType.VIDEO_SOURCE_CUSTOM,
                            frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), elapsed);
                }
            });
        }
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - mJoinTime);
    }

    /**
     * Callbacks run on the main looper here, not on the SDK's own callback thread.
     */
    private void post(Runnable callback) {
        if (mEvents != null) {
            mHandler.post(callback);
        }
    }
}

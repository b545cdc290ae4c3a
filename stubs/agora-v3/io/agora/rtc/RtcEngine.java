// Stand-in for Agora RTC SDK v3 (io.agora.rtc:full-sdk 3.x; native, cannot load here) RtcEngine. With no media engine or
// network here, it keeps the channel state and makes the callbacks the app waits for (joined,
// role changed, first local frame, stream published/unpublished, transcoding updated, left) on the
// main thread; no remote user ever joins.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler mHandlerEvents;
    private int mClientRole = 2;
    private String mChannel;
    private int mUid;
    private long mJoinTime;
    private boolean mFirstLocalFrame;
    private boolean mLocalAudioMuted;
    private boolean mLocalVideoMuted;
    private boolean mRemoteAudioMuted;
    private boolean mRemoteVideoMuted;
    private LiveTranscoding mLiveTranscoding;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandlerEvents = handler;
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
     * Only drops the shared instance for the next create; there are no native resources to release
     * here.
     */
    public static synchronized void destroy() {
        sInstance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        return true;
    }

    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    /**
     * The frame is discarded; it only raises onFirstLocalVideoFrame once per join, and gives false
     * outside a channel.
     */
    public boolean pushExternalVideoFrame(final AgoraVideoFrame frame) {
        if (mChannel == null) {
            return false;
        }
        if (!mFirstLocalFrame) {
            mFirstLocalFrame = true;
            final int elapsed = elapsed();
            post(new Runnable() {
                @Override
                public void run() {
                    mHandlerEvents.onFirstLocalVideoFrame(frame.stride, frame.height, elapsed);
                }
            });
        }
        return true;
    }

    public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(final int role) {
        final int oldRole = mClientRole;
        mClientRole = role;
        if (mChannel != null && oldRole != role) {
            post(new Runnable() {
                @Override
                public void run() {
                    mHandlerEvents.onClientRoleChanged(oldRole, role);
                }
            });
        }
        return 0;
    }

    /**
     * The token is not checked; with optionalUid 0 the uid is the uptime clock's low 31 bits.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.length() == 0) {
            return -2;
        }
        mChannel = channelName;
        mUid = optionalUid != 0 ? optionalUid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        mJoinTime = SystemClock.elapsedRealtime();
        mFirstLocalFrame = false;
        final int uid = mUid;
        post(new Runnable() {
            @Override
            public void run() {
                mHandlerEvents.onJoinChannelSuccess(channelName, uid, elapsed());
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
                mHandlerEvents.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    /**
     * Only records the flag; no stream is affected.
     */
    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        mRemoteAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        mRemoteVideoMuted = muted;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int enableAudioQualityIndication(boolean enabled) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        mLiveTranscoding = transcoding;
        post(new Runnable() {
            @Override
            public void run() {
                mHandlerEvents.onTranscodingUpdated();
            }
        });
        return 0;
    }

    /**
     * Nothing is pushed to the URL; onStreamPublished reports error 0.
     */
    public int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        if (mChannel == null) {
            return -3;
        }
        post(new Runnable() {
            @Override
            public void run() {
                mHandlerEvents.onStreamPublished(url, 0);
            }
        });
        return 0;
    }

    public int removePublishStreamUrl(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                mHandlerEvents.onStreamUnpublished(url);
            }
        });
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - mJoinTime);
    }

    /**
     * Callbacks run on the main looper here, not on the SDK's own callback thread.
     */
    private void post(Runnable callback) {
        if (mHandlerEvents != null) {
            mHandler.post(callback);
        }
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import android.app.Activity;
import android.util.Log;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.fenvilin.showlive.liveactivity.connectmic.AgroraIDWrap;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The voice channel of an audio room (and of the game rooms' voice mics) on the Agora engine: it
 * joins the channel named by the room's common id, as broadcaster (on a mic) or audience, and
 * mutes or unmutes the local microphone. One engine serves the process; release leaves the
 * channel and destroys it.
 */
public class AudioConnectLogic {
    private static final String TAG = "AudioConnectLogic";
    /** Agora's channel profile "live broadcasting" and its two client roles. */
    private static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    private static final int CLIENT_ROLE_BROADCASTER = 1;
    private static final int CLIENT_ROLE_AUDIENCE = 2;

    private RtcEngine engine;
    private boolean muted;
    private boolean broadcaster;

    /**
     * @param channel     the room's common id, used as the channel name
     * @param broadcaster true to join with a live microphone (the anchor, a user on a mic)
     */
    public AudioConnectLogic(Activity activity, String channel, boolean broadcaster) {
        this.broadcaster = broadcaster;
        try {
            engine = RtcEngine.create(activity.getApplicationContext(), AgroraIDWrap.getAppId(activity), new IRtcEngineEventHandler() {
                @Override
                public void onError(int err) {
                    Log.w(TAG, "agora error " + err);
                }
            });
            engine.setChannelProfile(CHANNEL_PROFILE_LIVE_BROADCASTING);
            engine.setClientRole(broadcaster ? CLIENT_ROLE_BROADCASTER : CLIENT_ROLE_AUDIENCE);
            int uid = (int) AppKernelManager.localUser.getAiUserId();
            engine.joinChannel(null, channel, null, uid);
        } catch (Exception e) {
            // Without the native engine (or an app id) the room stays silent; the rest works.
            Log.w(TAG, "cannot start the voice channel " + channel, e);
            engine = null;
        }
    }

    /** Same, for rooms whose common id is numeric. */
    public AudioConnectLogic(Activity activity, long channel, boolean broadcaster) {
        this(activity, String.valueOf(channel), broadcaster);
    }

    /** true: speak (on a mic); false: listen only. */
    public void setClientRole(boolean broadcaster) {
        this.broadcaster = broadcaster;
        if (engine != null) {
            engine.setClientRole(broadcaster ? CLIENT_ROLE_BROADCASTER : CLIENT_ROLE_AUDIENCE);
        }
    }

    public void setAudioMuted(boolean muted) {
        this.muted = muted;
        if (engine != null) {
            engine.muteLocalAudioStream(muted);
        }
    }

    /** Switches the local microphone and returns whether it is now muted. */
    public boolean toggleMute() {
        setAudioMuted(!muted);
        return muted;
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isBroadcaster() {
        return broadcaster;
    }

    public void release() {
        if (engine != null) {
            engine.leaveChannel();
            RtcEngine.destroy();
            engine = null;
        }
    }
}

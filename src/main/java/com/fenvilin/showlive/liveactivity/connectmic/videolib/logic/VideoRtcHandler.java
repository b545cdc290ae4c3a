/*
 * Turns the RTC engine's callbacks into EventBus posts for the mic-connect UI, and writes most of
 * them to the "videoConnect" log. Channel and user presence events become EventRtcNotify type 2,
 * with state 1 for a join and state 2 for a leave. Stream publishing becomes type 3 with a result
 * code, remote video changes become type 4, and role changes become type 5. First-decoded frames
 * and volume reports go out as their own event classes. The uid given at construction is used only
 * for the local leave, because that callback carries no uid.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventAudioVolume;
import com.fenvilin.showlive.liveactivity.connectmic.audiolib.event.EventVideoFirst;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventRtcNotify;
import com.brirovio.sina.libcommon.utils.UtilLog;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

public class VideoRtcHandler extends IRtcEngineEventHandler {
    //自己的uid
    private int uid;

    public VideoRtcHandler(int uid) {
        this.uid = uid;
    }

    private void log(String msg) {
        UtilLog.log("videoConnect", msg);
    }

    /**
     * When receive the first local video frame
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        log("-->onFirstLocalVideoFrame<--");
    }

    @Override
    public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        // Posts the same type 4, state 3 notify as an unmute, with video true, so the first frame
        // counts as video turning on.
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(4)
                .setState(3).setVideo(true).build();
        EventBus.getDefault().post(notify);
        log("-->onFirstRemoteVideoFrame<--");
    }

    /**
     * 发布直播流的回调
     */
    @Override
    public void onStreamPublished(String url, int s) {
        super.onStreamPublished(url, s);
        log("-->onStreamUrlPublished<--" + url + " -->error code<--" + s);
        // The engine's code is passed through unchanged as the notify's code.
        EventRtcNotify notify = new EventRtcNotify.Builder().setType(3)
                .setCode(s).build();
        EventBus.getDefault().post(notify);
    }

    /**
     * 取消直播流的回调
     */
    @Override
    public void onStreamUnpublished(String url) {
        super.onStreamUnpublished(url);
        log("-->onStreamUrlUnpublished<--" + url);
        // Unpublishing posts type 3 with code -1, so receivers can tell it apart from a publish
        // result.
        EventRtcNotify notify = new EventRtcNotify.Builder().setType(3)
                .setCode(-1).build();
        EventBus.getDefault().post(notify);
    }

    //直播旁路回调
    @Override
    public void onTranscodingUpdated() {
        super.onTranscodingUpdated();

    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        log("-->leaveChannel<--");
        // Posts type 2 with state 2 like onUserOffline, but enabled is true here and false there,
        // which marks the leave as local.
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(2)
                .setState(2)
                .setEnabled(true).build();
        EventBus.getDefault().post(notify);

    }

    /**
     * 视讯连接的丢失
     */
    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        log("-->onConnectionLost<--");
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);
        // The new role is passed through as the state; the old role is not posted.
        EventRtcNotify notify = new EventRtcNotify.Builder().setType(5)
                .setState(newRole).setEnabled(true).build();
        EventBus.getDefault().post(notify);
    }

    /**
     * 视讯连接的中断
     */
    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        log("-->onConnectionInterrupted<--");
    }

    /**
     * 远端视频状态改变
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        log("-->onRemoteVideoStateChanged<--" + reason);
    }

    /**
     * 警告回调
     */
    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        log("-->onWarning<--" + warn);
    }

    /**
     * 第一个远端视频帧解码完成
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        log("-->onFirstRemoteVideoDecoded<--");
        // Posts a separate EventVideoFirst with the remote uid, in addition to the type 4 notify
        // from onFirstRemoteVideoFrame.
        EventBus.getDefault().post(new EventVideoFirst(uid));
    }

    /**
     * Some one join channel success
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        log("-->onJoinChannelSuccess<--" + channel + "  -->uid<--" + uid);
        // A local join posts state 1 with enabled true; onUserJoined posts the same type and state
        // with enabled false for a remote user.
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(2)
                .setState(1).setEnabled(true).build();
        EventBus.getDefault().post(notify);
    }

    /**
     * Some one rejoin channel
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        log(uid + " -->RejoinChannel<--");
    }

    /**
     * Some user leave channel
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        super.onUserOffline(uid, reason);
        log("-->unPublishedByHost<--" + uid);
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(2)
                .setState(2).setEnabled(false).build();
        EventBus.getDefault().post(notify);
    }

    /**
     * 远端用户屏蔽了自己的视频
     */
    @Override
    public void onUserMuteVideo(final int uid, boolean muted) {
        super.onUserMuteVideo(uid, muted);
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(4)
                .setState(3).setVideo(!muted).build();
        EventBus.getDefault().post(notify);
    }

    /**
     * 远端用户屏蔽了自己的语音
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        super.onUserMuteAudio(uid, muted);
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        log("-->onUserJoined<--" + uid);
        EventRtcNotify notify = new EventRtcNotify.Builder().setUid(uid)
                .setType(2)
                .setState(1).setEnabled(false).build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        log("-->onError<--" + err);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Forwards the engine's speaker array and total volume unchanged on every report.
        EventBus.getDefault().post(new EventAudioVolume(speakers, totalVolume));
    }
}

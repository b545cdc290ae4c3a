/*
 * Listener contract for the RTC events that MyEngineEventHandler passes on; each registered
 * listener gets every forwarded event through these methods.
 */
package com.zalveren.agora;

import io.agora.rtc2.IRtcEngineEventHandler;

public interface AGEventHandler {

    void onFirstRemoteAudioFrame(int uid, int elapsed);
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
    void onJoinChannelSuccess(String channel, int uid, int elapsed);
    void onError(int err);
    /**
     * Called when remote audio state is 1; remote video states 1 and 2 go to the next two methods.
     */
    void onRemoteAudioPlaying(int uid);
    void onRemoteVideoStarting(int uid);
    void onRemoteVideoDecoding(int uid);
    void onUserJoined(int uid, int elapsed);
    void onUserOffline(int uid, int reason);
    void onUserMuteAudio(int uid,boolean muted);
    void onUserMuteVideo(int uid,boolean muted);
}

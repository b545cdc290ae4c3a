/*
 * Carries a user disconnect with its anchor and a reason code. Getters expose the reason and user
 * only.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//语音连麦，用户断开通知
public class EventUserStopConMic {
    long userId;
    /**
     * Stored, but neither getter returns it.
     */
    long anchorId;
    int reason;
    public EventUserStopConMic(long userId,long anchorId, int reason) {
        this.userId = userId;
        this.reason = reason;
        this.anchorId = anchorId;
    }

    public int getReason() {
        return reason;
    }

    public long getUserId() {
        return userId;
    }
}

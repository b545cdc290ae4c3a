/*
 * Pairs a user ID with a prop expiry value for a voice co-mic push.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//语音连麦，时间道具推送
public class EventPropexpNotify {
    public long userId;
    public long propExp;

    public EventPropexpNotify(long userId, long propExp) {
        this.userId = userId;
        this.propExp = propExp;
    }

}

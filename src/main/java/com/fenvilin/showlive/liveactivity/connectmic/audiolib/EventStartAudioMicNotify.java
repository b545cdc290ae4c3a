package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//主播开启语音连麦通知
public class EventStartAudioMicNotify {
    long anchorId;
    int micType;
    String pushUrl;
    long commonId;

    /**
     * micType is the mic layout: 11 four seats, 12 six seats, 5 the game mic.
     */
    public EventStartAudioMicNotify(long anchorId, int micType, String pushUrl, long commonId) {
        this.anchorId = anchorId;
        this.micType = micType;
        this.pushUrl = pushUrl;
        this.commonId = commonId;
    }

    public int getType() {
        return micType;
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦开始/结束通知
public class EventAudioConNotify {
    /** true when the mic session starts, false when it ends. */
    public boolean start;
    long anchorId;
    int micType;
    String url;
    /** 3 is video mic, 5 game audio mic; other values are the audio on-mic mode. */
    public int category;
    String channelId;
    String commonId;

    public EventAudioConNotify(boolean start, long anchorId, int micType, String url, int category) {
        this.start = start;
        this.anchorId = anchorId;
        this.micType = micType;
        this.url = url;
        this.category = category;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getMicType() {
        return micType;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return category;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }
}

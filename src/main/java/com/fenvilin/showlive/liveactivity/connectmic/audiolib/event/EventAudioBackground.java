package com.fenvilin.showlive.liveactivity.connectmic.audiolib.event;

/**
 * An audio-room background: type 1 a picture, 2 a video, at url. needSend marks the anchor's
 * confirmed choice, which goes to the server (6018) and comes back from it without needSend.
 * changeStatus 1 previews a tile, 2 drops the preview again; 0 is a chosen background.
 */
public class EventAudioBackground {
    int type;
    String url;
    long anchor;
    boolean needSend;
    int changeStatus;

    public EventAudioBackground(int type, String url, long anchor, boolean needSend) {
        this.type = type;
        this.url = url;
        this.anchor = anchor;
        this.needSend = needSend;
    }

    public EventAudioBackground setChangeStatus(int changeStatus) {
        this.changeStatus = changeStatus;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getAnchor() {
        return anchor;
    }

    public boolean isNeedSend() {
        return needSend;
    }

    /** The room shows the background only when the server confirms it, not on the request. */
    public boolean isIgnored() {
        return needSend;
    }

    public boolean isPreview() {
        return changeStatus != 0;
    }

    public int getAction() {
        return changeStatus;
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，用户下麦通知
public class EventUserOffMicNotify {
    long userId;
    int opType;
    long anchorId;
    long opUid;

    /**
     * opUid is who took the user off the mic; opType 3 means the user left on their own.
     */
    public EventUserOffMicNotify(long userId, int opType, long anchorId, long opUid) {
        this.userId = userId;
        this.opType = opType;
        this.anchorId = anchorId;
        this.opUid = opUid;
    }

    public long getUserId() {
        return userId;
    }

    public int getOpType() {
        return opType;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public long getOpUid() {
        return opUid;
    }
}

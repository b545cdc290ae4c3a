package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，取消排麦通知
public class EventCancelSortMicNotify {
    long opUid;
    long uid;
    long anchorId;

    /**
     * opUid cancelled the queue entry of uid; they are the same when the user left on their own.
     */
    public EventCancelSortMicNotify(long opUid, long uid, long anchorId) {
        this.opUid = opUid;
        this.uid = uid;
        this.anchorId = anchorId;
    }

    public long getUid() {
        return uid;
    }
}

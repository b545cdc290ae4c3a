/*
 * Plain holder for a user id with a source index and a destination index, all set together by the
 * constructor and each replaceable by its own setter; unlike the request classes nearby it does
 * not extend CRSBase and has no message code.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

public class Change6Mic {
    private long uid;
    private int srcIndex;
    private int destIndex;

    public Change6Mic(long uid, int srcIndex, int destIndex) {
        this.uid = uid;
        this.srcIndex = srcIndex;
        this.destIndex = destIndex;
    }

    public int getDestIndex() {
        return destIndex;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public long getUid() {
        return uid;
    }

    public void setDestIndex(int destIndex) {
        this.destIndex = destIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}

package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//主播操作连麦结果（1 清空排麦，7 移出排麦）
public class EventAnchroOperatorRS {
    long anchorId;
    long opUid;
    int operType;
    long uid;
    String nickName;
    int photo;
    int micIndex;
    /** Operation type and seat index, as the mic list reads them (same values as operType and micIndex). */
    public int type;
    public int index;
    /** The user an opType 7 (removal from the queue) acts on. */
    long bOpUid;

    public EventAnchroOperatorRS(long anchorId, long opUid, int operType, long uid, String nickName, int photo, int micIndex) {
        this.anchorId = anchorId;
        this.opUid = opUid;
        this.operType = operType;
        this.uid = uid;
        this.nickName = nickName;
        this.photo = photo;
        this.micIndex = micIndex;
        this.type = operType;
        this.index = micIndex;
    }

    public long getBOpUid() {
        return bOpUid;
    }

    public void setBOpUid(long bOpUid) {
        this.bOpUid = bOpUid;
    }

    public long getOpUid() {
        return opUid;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public int getOperateType() {
        return operType;
    }

    public int getOperType() {
        return operType;
    }

    public long getUserId() {
        return uid;
    }

    public long getUid() {
        return uid;
    }
}

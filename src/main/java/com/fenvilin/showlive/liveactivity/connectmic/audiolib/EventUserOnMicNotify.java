/*
 * Carries a notice that a user went onto a mic seat, with op type, push url, common id, seat
 * index, nickname and photo number. Several getters are aliases: getUid and getUserId, getIndex
 * and getMicIndex, getNickName and getName each return the same field.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，用户上麦通知
public class EventUserOnMicNotify {
    long userId;
    int opType;
    String pushUrl;
    /**
     * Kept as a long; AudioConnectLogic has a constructor that takes a long channel for such
     * numeric ids.
     */
    long commonId;
    int index;
    String nickName;
    int photo;

    /**
     * index is the seat (mic index); photo is the user's photo number.
     */
    public EventUserOnMicNotify(long userId, int opType, String pushUrl, long commonId, int index, String nickName, int photo) {
        this.userId = userId;
        this.opType = opType;
        this.pushUrl = pushUrl;
        this.commonId = commonId;
        this.index = index;
        this.nickName = nickName;
        this.photo = photo;
    }

    public long getUserId() {
        return userId;
    }

    public long getUid() {
        return userId;
    }

    public int getOpType() {
        return opType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public long getCommonId() {
        return commonId;
    }

    public int getIndex() {
        return index;
    }

    public int getMicIndex() {
        return index;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }
}

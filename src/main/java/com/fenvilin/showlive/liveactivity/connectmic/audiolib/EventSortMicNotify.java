/*
 * Carries a user's request to join the mic queue: the user id, their nickname and their photo
 * number, read through plain getters.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

//连麦，用户申请排麦通知
public class EventSortMicNotify {
    long uid;
    String nickName;
    int photo;

    public EventSortMicNotify(long uid, String nickName, int photo) {
        this.uid = uid;
        this.nickName = nickName;
        this.photo = photo;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }
}

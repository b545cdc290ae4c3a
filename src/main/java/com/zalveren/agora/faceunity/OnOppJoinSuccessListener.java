/*
 * Callback contract notified when a remote peer joins or leaves a room.
 */
package com.zalveren.agora.faceunity;

/**
 * 对方加入房间回调
 *
 */

public interface OnOppJoinSuccessListener {

    public void onOppJoined(int uid, int result);

    public void onOppLeft(int uid);

}

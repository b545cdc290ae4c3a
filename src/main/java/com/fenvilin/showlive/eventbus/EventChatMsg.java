/*
 * Event wrapping one InfoMsg reference, stored as passed and returned by getMsg.
 */
package com.fenvilin.showlive.eventbus;

import com.brirovio.sina.libcommon.info.InfoMsg;

public class EventChatMsg {
    InfoMsg msg;

    public EventChatMsg(InfoMsg msg) {
        this.msg = msg;
    }

    public InfoMsg getMsg() {
        return msg;
    }
}

package com.brirovio.sina.libcommon.event;

public class EventNewMsgNotify {
    private String count;
    private Integer num;

    public EventNewMsgNotify(Integer num) {
        this.num = num;
    }

    public String getCount() {
        return count;
    }
}

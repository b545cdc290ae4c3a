package com.brirovio.sina.libcommon.crs.hangup;

/**
 * A system note telling the user the call was hung up: its text and the note type.
 */
public class HangUpSysMsg {
    private String content;
    private int type;

    public HangUpSysMsg(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}

package com.brirovio.sina.libcommon.event;

public class EventLoginStats {
    private int success;
    private boolean signTypeUnset;

    public EventLoginStats(boolean signTypeUnset, boolean arg1) {
        this.signTypeUnset = signTypeUnset;
    }

    public int getSuccess() {
        return success;
    }
}

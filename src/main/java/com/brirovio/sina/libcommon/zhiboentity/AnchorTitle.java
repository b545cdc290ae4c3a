package com.brirovio.sina.libcommon.zhiboentity;

public class AnchorTitle {
    private int last_week;

    public int getLast_week() {
        return last_week;
    }
}

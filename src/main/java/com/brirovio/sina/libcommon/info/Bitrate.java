package com.brirovio.sina.libcommon.info;

public class Bitrate {
    private int standard;
    private int minimum;
    private int highest;

    public int getStandard() {
        return standard;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getHighest() {
        return highest;
    }
}

package com.brirovio.sina.libcommon.info;

public class UserPoint {
    private int data;

    public int getData() {
        return data;
    }
}

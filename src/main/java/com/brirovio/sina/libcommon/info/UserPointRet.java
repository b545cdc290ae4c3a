package com.brirovio.sina.libcommon.info;

public class UserPointRet {
    private int code;

    public int getCode() {
        return code;
    }
}

package com.brirovio.sina.libcommon.info;

/**
 * Result of exchanging score for coins: code 0 on success.
 */
public class UserPointRet {
    private int code;

    public UserPointRet(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

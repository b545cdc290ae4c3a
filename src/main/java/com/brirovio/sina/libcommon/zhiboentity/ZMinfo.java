package com.brirovio.sina.libcommon.zhiboentity;

public class ZMinfo {
    public String code;
    public int biz_no;
    public int error_message;
}

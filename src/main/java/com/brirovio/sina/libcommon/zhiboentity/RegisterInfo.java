package com.brirovio.sina.libcommon.zhiboentity;

public class RegisterInfo {
    public int data;
}

/*
 * Holds three public reply strings: code, biz_no and error_message.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class ZMinfo {
    public String code;
    public String biz_no;
    public String error_message;
}

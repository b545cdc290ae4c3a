/*
 * Holds one sign-in reply: the gift's type, name, count and picture number, a times value, ret and
 * msg.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class signedInfo {
    public int gift_type;
    public String gift_name;
    public long times;
    public int gift_num;
    public int gift_pic;
    public int ret;
    public String msg;
}

package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

public class SignTaskInfo {
    public int signCount;
    public int remain_day;
    public int remain_hours;
    public List prize;
    public int signStatus;
    public String ret;
    public long server_time;
    public int sign_type;
    public String msg;
}

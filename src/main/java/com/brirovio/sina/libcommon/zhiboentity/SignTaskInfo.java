package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

public class SignTaskInfo {
    public int signCount;
    public int remain_day;
    public int remain_hours;
    public List<Prize> prize;
    public int signStatus;
    public String ret;
    public long server_time;
    public int sign_type;
    public String msg;

    /**
     * One day's reward: i_type 0 plain, 1 noble (level 10 to 70), 2 lucky number; gift_type 1
     * coins, 2 game stones, 3 a gift whose picture path is gift_pic.
     */
    public static class Prize {
        public int i_type;
        public int level;
        public int gift_type;
        public String gift_pic;
    }
}

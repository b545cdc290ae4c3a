/*
 * Message 5299 with an agent id, sign, timestamp and agent switch, exposed only through getters;
 * this class has no setter or constructor that fills them.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAgentRecharge extends CRSBase {
    public static final int CRS_MSG = 5299;

    private long agentId;
    private int sign;
    private long timestamp;
    private int agentSwitch;

    public long getAgentId() {
        return agentId;
    }

    public int getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getAgentSwitch() {
        return agentSwitch;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

package com.brirovio.sina.libcommon.shopping.bean;

public class JiageDetail {
    private String jiageByCilp;
    private long time;
    private int single;

    public String getJiageByCilp() {
        return jiageByCilp;
    }

    public long getTime() {
        return time;
    }

    public int getSingle() {
        return single;
    }
}

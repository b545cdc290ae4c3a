/*
 * Message 5425 with two int values, liveCycle and period, readable through getters only.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsKeepLiveingCheckingRQ extends CRSBase {
    public static final int CRS_MSG = 5425;

    private int liveCycle;
    private int period;

    public int getLiveCycle() {
        return liveCycle;
    }

    public int getPeriod() {
        return period;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

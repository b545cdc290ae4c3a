package com.brirovio.sina.libcommon.crs;

public class CrsUserPropNotify extends CRSBase {
    public static final int CRS_MSG = 5532;

    private int score;

    public int getScore() {
        return score;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

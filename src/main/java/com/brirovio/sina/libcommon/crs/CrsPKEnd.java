/*
 * Message 5666 with one winner flag, read through isWinner.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsPKEnd extends CRSBase {
    public static final int CRS_MSG = 5666;

    private boolean winner;

    public boolean isWinner() {
        return winner;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Response with the code 5808 echoing the acting user, the user acted on, a state flag and a seat
 * index, together with a result code.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteCamRS extends CRSBase {
    public final static int CRS_MSG = 5808;
    private long bOpedUid;
    private long opUid;
    private boolean bState;
    private int index;

    /**
     * isSuc is true only when res is 0, which is also its default; getRes returns the raw code so
     * that other values can be examined.
     */
    private int res;

    public boolean isSuc() {
        return res == 0;
    }

    public int getIndex() {
        return index;
    }

    public long getOpUid() {
        return opUid;
    }

    public int getRes() {
        return res;
    }

    public long getbOpedUidb() {
        return bOpedUid;
    }

    public boolean isbState() {
        return bState;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

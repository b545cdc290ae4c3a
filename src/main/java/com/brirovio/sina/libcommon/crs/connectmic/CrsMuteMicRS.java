/*
 * Read-only message 5471 with a result code, the operating uid, the uid acted on, a boolean state,
 * a mic index and a success flag.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteMicRS extends CRSBase {
    public static final int CRS_MSG = 5471;

    private int res;
    private long opUid;
    /**
     * The field and its getter both spell it bOpedUidb, while AudioCloseUserMicRS names its
     * matching field bOpedUid.
     */
    private long bOpedUidb;
    private boolean bState;
    private int index;
    private boolean suc;

    public int getRes() {
        return res;
    }

    public long getOpUid() {
        return opUid;
    }

    public long getbOpedUidb() {
        return bOpedUidb;
    }

    public boolean isbState() {
        return bState;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSuc() {
        return suc;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

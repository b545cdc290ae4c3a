/*
 * Message with the code 5600 about moving a user from a source seat index to a destination index,
 * with a result code.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMicChangeRQNotify extends CRSBase {
    public final static int CRS_MSG = 5600;
    private long uid;
    private int srcIndex;
    private int destIndex;
    /**
     * res has no setter or constructor argument in this class; isSuc counts only 0, which is also
     * its default, as success.
     */
    private int res;

    public CrsMicChangeRQNotify(long uid, int srcIndex,int destIndex) {
        this.uid = uid;
        this.srcIndex = srcIndex;
        this.destIndex = destIndex;
    }

    public int getDestIndex() {
        return destIndex;
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public long getUid() {
        return uid;
    }

    public boolean isSuc() {
        return res == 0;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Message 5470 built from a uid, a mute flag and a mic index.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteMicRQ extends CRSBase {
    public static final int CRS_MSG = 5470;

    private int type;
    private long uid;
    private boolean mute;
    private int micIndex;

    public CrsMuteMicRQ(long uid, long arg1, boolean mute, int micIndex) {
        this.uid = uid;
        this.mute = mute;
        this.micIndex = micIndex;
    }

    /**
     * The constructor leaves type at 0, so call this after construction whenever another type is
     * needed.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Message with the code 5483 that carries a user id and a mic mode.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsSet9MicModeRQNotify extends CRSBase {

    public final static int CRS_MSG = 5483;

    private long uid;
    private int mode;

    /**
     * Takes the mode first and the uid second, the reverse of the field order.
     */
    public CrsSet9MicModeRQNotify(int mode, long uid) {
        this.mode = mode;
        this.uid = uid;
    }

    //2自由上麦
    public boolean isFreeOnMic() {
        // Only mode 2 gives true; every other value, including the default 0, gives false.
        return mode == 2;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Notification with the code 5499 that reports a user id and a mute flag.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorMicMuteStateNotify extends CRSBase {
    public final static int CRS_MSG = 5499;

    private long uid;
    private boolean state;

    public CrsAnchorMicMuteStateNotify(long uid, boolean state) {
        this.uid = uid;
        // Stores the inverse of the argument, and isMute inverts it again, so isMute returns
        // exactly the value passed in: true in gives isMute true.
        this.state = !state;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMute() {
        return !state;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Holds only the anchor's user id; arg1 is not stored.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorSetNobilityRoom extends CRSBase {
    private long aiUserId;

    public CrsAnchorSetNobilityRoom(long aiUserId, int arg1) {
        this.aiUserId = aiUserId;
    }
}

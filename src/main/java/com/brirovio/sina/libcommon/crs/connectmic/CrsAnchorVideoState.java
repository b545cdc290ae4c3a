/*
 * Holds one user id from its constructor; it has no getter, message number or getMsg.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorVideoState extends CRSBase {
    private long aiUserId;

    public CrsAnchorVideoState(long aiUserId, int arg1) {
        this.aiUserId = aiUserId;
    }
}

/*
 * Request with message code 5669 carrying a note type, the target user ids and the sending user.
 * getMsg returns that code.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CRSSendSysNoteRQ extends CRSBase {
    public static final int CRS_MSG = 5669;

    private int type;
    private long[] userIds;
    private long aiUserId;

    public CRSSendSysNoteRQ(int arg0, int type, String arg2, long[] userIds, long aiUserId) {
        this.type = type;
        // The caller's array is kept as given, so later changes to it show in this request.
        this.userIds = userIds;
        this.aiUserId = aiUserId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Message 6003 whose only content is the user id given to the constructor; the class has no
 * getters.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserSortConMicRQ extends CRSBase {
    public static final int CRS_MSG = 6003;

    private long aiUserId;

    public AudioUserSortConMicRQ(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

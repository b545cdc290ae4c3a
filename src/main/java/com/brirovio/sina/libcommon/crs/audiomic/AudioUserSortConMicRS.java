/*
 * Holds only a result code and declares no message number or getMsg.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserSortConMicRS extends CRSBase {
    private int res;

    public int getRes() {
        return res;
    }
}

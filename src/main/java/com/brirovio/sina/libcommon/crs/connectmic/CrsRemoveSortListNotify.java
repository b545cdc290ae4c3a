/*
 * Read-only message 5488 holding one boolean, removeSort, read through isRemoveSort, and nothing
 * else.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsRemoveSortListNotify extends CRSBase {
    public static final int CRS_MSG = 5488;

    private boolean removeSort;

    public boolean isRemoveSort() {
        return removeSort;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

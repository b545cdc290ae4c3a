/*
 * Read-only message 5466 with an operation type, an overall boolean state and a list of MicInfo
 * entries. Each entry gives a seat index and a lock flag.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * All video mics opened or closed by the anchor (5466), with the mics' state after it.
 */
public class CrsAllMicCloseNotify extends CRSBase {
    public static final int CRS_MSG = 5466;
    private int opType;
    private boolean bState;
    private List<MicInfo> micInfo;

    /**
     * Entries have private fields and only getters, so callers can read the index and lock state
     * but cannot change them.
     */
    public static class MicInfo {
        private int index;
        private boolean bLockMic;

        public int getIndex() {
            return index;
        }

        /**
         * The getter is named isbLockMic after the field bLockMic.
         */
        public boolean isbLockMic() {
            return bLockMic;
        }
    }

    public int getOpType() {
        return opType;
    }

    public boolean isbState() {
        return bState;
    }

    public List<MicInfo> getMicInfo() {
        return micInfo;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Read-only message 5486 holding a list of SortInfo entries, each with a uid, a nickname and a
 * photo number.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * The mic queue of the room (5486).
 */
public class CrsSortListNotify extends CRSBase {
    public static final int CRS_MSG = 5486;
    /**
     * It is declared public, so it can be read or replaced directly as well as through
     * getSortList.
     */
    public List<SortInfo> sortList;

    /**
     * Entries have private fields and only getters.
     */
    public static class SortInfo {
        private long uid;
        private String nickName;
        private int photo;

        public long getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPhoto() {
            return photo;
        }
    }

    public List<SortInfo> getSortList() {
        return sortList;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

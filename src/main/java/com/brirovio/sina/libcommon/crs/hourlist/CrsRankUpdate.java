/*
 * Read-only message 5696 carrying lstRank, a list of Rank entries, each pairing a user id with an
 * int rank.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * The hourly ranking of the room changed (5696).
 */
public class CrsRankUpdate extends CRSBase {
    public static final int CRS_MSG = 5696;
    private List<Rank> lstRank;

    /**
     * Entries expose only getters; their fields are private and have no setters.
     */
    public static class Rank {
        private long uid;
        private int rank;

        public long getUid() {
            return uid;
        }

        public int getRank() {
            return rank;
        }
    }

    public List<Rank> getLstRank() {
        return lstRank;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

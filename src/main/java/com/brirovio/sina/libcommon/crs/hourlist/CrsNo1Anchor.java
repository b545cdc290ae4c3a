/*
 * Read-only message 5641 giving a nickname, a user id and a head image URL.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsNo1Anchor extends CRSBase {
    public static final int CRS_MSG = 5641;

    /**
     * The snake-case field names nick_nm and u_id are kept in the getters getNick_nm and getU_id.
     */
    private String nick_nm;
    private long u_id;
    private String headUrl;

    public String getNick_nm() {
        return nick_nm;
    }

    public long getU_id() {
        return u_id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

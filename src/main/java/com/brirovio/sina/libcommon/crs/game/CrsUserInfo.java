/*
 * Read-only game user entry with a uid, a name and pnum; CrsUserList holds a list of these.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserInfo extends CRSBase {
    private long uid;
    private String name;
    private int pnum;

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getPnum() {
        return pnum;
    }
}

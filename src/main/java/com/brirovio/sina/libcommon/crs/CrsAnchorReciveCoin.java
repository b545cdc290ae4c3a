/*
 * Holds exp, a total kept as a String, a source user and a hideProp flag. getMsg stays 0 as
 * inherited from CRSBase.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAnchorReciveCoin extends CRSBase {
    private long exp;
    private String atotal;
    private int srcUser;
    private boolean hideProp;

    public long getExp() {
        return exp;
    }

    public String getAtotal() {
        return atotal;
    }

    public int getSrcUser() {
        return srcUser;
    }

    public boolean isHideProp() {
        return hideProp;
    }
}

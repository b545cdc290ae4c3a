/*
 * Holds a return code, a prop id and bagremain, all read-only and never set in this class.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsGiftBeibaoNewResult extends CRSBase {
    private int ret;
    private int propid;
    private int bagremain;

    public int getRet() {
        return ret;
    }

    public int getPropid() {
        return propid;
    }

    public int getBagremain() {
        return bagremain;
    }
}

/*
 * Message code 5679 for the start of a PK between anchor and destAnchor. The constructor takes
 * both ids and res, and setPkId fills in pkId afterwards.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsPkStart extends CRSBase{

    public static final int CRS_MSG = 5679;

    long anchor,destAnchor;
    int res,pkTime;
    String pkId,commonId;

    /**
     * pkTime and commonId are not set here and have no setters, so they stay 0 and null unless
     * assigned by other means.
     */
    public CrsPkStart(long anchor, long destAnchor, int res) {
        this.anchor = anchor;
        this.destAnchor = destAnchor;
        this.res = res;
    }

    public long getAnchor() {
        return anchor;
    }

    public String getCommonId() {
        return commonId;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public String getPkId() {
        return pkId;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getRes() {
        return res;
    }

    public void setPkId(String id){
        pkId = id;
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

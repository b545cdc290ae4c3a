/*
 * Message with the fixed code 5810 that carries a list of AnchorMicContirbuteListProxyRS entries;
 * getMsg returns that code for CRSBase.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

public class AnchorMicContirbuteProxyRS extends CRSBase {

    public final static int CRS_MSG = 5810;

    /**
     * Null until setUlist runs; the getter hands back the same list object it was given.
     */
    private List<AnchorMicContirbuteListProxyRS> ulist;


    public List<AnchorMicContirbuteListProxyRS> getUlist() {
        return ulist;
    }


    public void setUlist(List<AnchorMicContirbuteListProxyRS> ulist) {
        this.ulist = ulist;
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

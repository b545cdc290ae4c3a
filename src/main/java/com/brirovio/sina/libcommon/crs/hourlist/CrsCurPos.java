/*
 * Message 5685 that declares no fields; only its number is defined here.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsCurPos extends CRSBase {
    public static final int CRS_MSG = 5685;



    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

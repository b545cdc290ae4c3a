/*
 * Read-only message 5423 with a result code, an inAbroadWL int, a common id and a preview picture
 * string. Its number lies outside the 6000 range the package's other messages use.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class UserLoginProxyRS extends CRSBase {
    public static final int CRS_MSG = 5423;

    private int inAbroadWL;
    private int res;
    private long commonId;
    private String previewPic;

    public int getInAbroadWL() {
        return inAbroadWL;
    }

    public int getRes() {
        return res;
    }

    public long getCommonId() {
        return commonId;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

/*
 * Notify 6018 with a type, a URL and an anchor id. The constructor sets all three and getters read
 * them, so the same class can be built to send or read after receipt.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorUpdateLiveBGNotify extends CRSBase {
    public static final int CRS_MSG = 6018;

    private int type;
    private String url;
    private long anchor;

    public AnchorUpdateLiveBGNotify(int type, String url, long anchor) {
        this.type = type;
        this.url = url;
        this.anchor = anchor;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}

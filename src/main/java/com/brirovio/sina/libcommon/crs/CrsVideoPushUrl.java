/*
 * Holder for CRS message 5649 that exposes two push URLs and a swcommonid through getters. Nothing
 * in this class assigns them.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsVideoPushUrl extends CRSBase {

    public static final int CRS_MSG = 5649;

    String url;//新房间底层用
    String url2;//旧房间底层用
    String swcommonid;

    public CrsVideoPushUrl() {
        super();
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public String getSwcommonId() {
        return swcommonid;
    }


}

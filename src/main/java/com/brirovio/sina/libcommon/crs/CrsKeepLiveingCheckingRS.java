/*
 * Carries a user id and a keepLiving flag, both set once in the constructor; getMsg stays 0.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsKeepLiveingCheckingRS extends CRSBase {
    private long aiUserId;
    private boolean keepLiving;

    public CrsKeepLiveingCheckingRS(long aiUserId, boolean keepLiving) {
        this.aiUserId = aiUserId;
        this.keepLiving = keepLiving;
    }
}

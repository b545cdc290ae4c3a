/*
 * Holds a user id set at construction, a propFull flag and a countdown time. Callers may overwrite
 * the countdown time through setCoutDownTime.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUserFreepropTime extends CRSBase {
    private boolean propFull;
    private long coutDownTime;
    private long aiUserId;

    public CrsUserFreepropTime(long aiUserId) {
        this.aiUserId = aiUserId;
    }

    public boolean isPropFull() {
        return propFull;
    }

    public long getCoutDownTime() {
        return coutDownTime;
    }

    public void setCoutDownTime(long coutDownTime) {
        this.coutDownTime = coutDownTime;
    }
}

/*
 * Plain holder of an id and a progress value, both write-only through setters.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

public class DuobaoInfo_101 {
    private int duobaoId;
    private int progress;

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

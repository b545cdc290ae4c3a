/*
 * Plain holder of an id, an author id and a long num, all write-only through setters with no
 * getters.
 */
package com.brirovio.sina.libcommon.crs.duobaoentity;

public class DuobaoInfo_102 {
    private int duobaoId;
    private long authorId;
    private long num;

    public void setDuobaoId(int duobaoId) {
        this.duobaoId = duobaoId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setNum(long num) {
        this.num = num;
    }
}

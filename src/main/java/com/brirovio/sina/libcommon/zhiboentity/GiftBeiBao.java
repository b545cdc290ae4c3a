/*
 * Holds a backpack reply as parsed fields, read through getters only: an error code, two ids and
 * the list of item beans.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.util.List;

public class GiftBeiBao {
    private int e_code;
    private long plamid;
    private long user_id;
    private List<GiftBeibaoBean> gifts;

    public int getE_code() {
        return e_code;
    }

    public long getPlamid() {
        return plamid;
    }

    public long getUser_id() {
        return user_id;
    }

    public List<GiftBeibaoBean> getGifts() {
        return gifts;
    }
}

package com.brirovio.sina.libcommon.zhiboentity;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift-effect slot of the room: the gift and its sender and receiver, the counts still to
 * show (alCount), the running count and the slot's animation phase.
 */
public class GiftEffectInfo {

    public enum TYPE {
        NO, TRANS, SCALE, ALPAH
    }

    public TYPE type = TYPE.NO;
    public List<Integer> alCount = new ArrayList<>();
    public int icount;
    public int ictrl;
    public long luid;
    public long igid;
    public String destName;

    /**
     * Empties the slot.
     */
    public void Init() {
        type = TYPE.NO;
        alCount.clear();
        icount = 0;
        ictrl = 0;
        luid = 0;
        igid = 0;
        destName = null;
    }
}

package com.brirovio.sina.libcommon.widget.ownerdraw;

import java.util.HashMap;
import java.util.Map;

/**
 * Running combo counts: how many of a gift one user has sent to another in a row. A send more
 * than 10 seconds after the previous one of the same combo starts a new count.
 */
public class GiftCountMgr {
    private static final long COMBO_WINDOW = 10_000;
    private final Map<String, long[]> counts = new HashMap<>();

    /**
     * Adds count to the combo and returns its total.
     */
    public synchronized int addGiftCount(int giftId, long fromId, long toId, int count, boolean superGift) {
        String key = giftId + "_" + fromId + "_" + toId + "_" + superGift;
        long now = System.currentTimeMillis();
        long[] entry = counts.get(key);
        if (entry == null || now - entry[1] > COMBO_WINDOW) entry = new long[]{0, now};
        entry[0] += count;
        entry[1] = now;
        counts.put(key, entry);
        return (int) entry[0];
    }

    public int addCount(int giftId, long fromId, long toId, int count, boolean superGift) {
        return addGiftCount(giftId, fromId, toId, count, superGift);
    }

    public int updateCount(int giftId, long fromId, long toId, int count, boolean superGift) {
        return addGiftCount(giftId, fromId, toId, count, superGift);
    }

    public synchronized void clear() {
        counts.clear();
    }
}

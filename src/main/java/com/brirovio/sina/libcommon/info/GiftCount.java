/*
 * Fixed gift quantities offered for selection; each constant holds its number, and toString
 * returns it as text, e.g. _520 gives "520".
 */
package com.brirovio.sina.libcommon.info;

/**
 * 礼物个数（礼物数量选择）
 */

public enum GiftCount implements Cloneable {
    _0(0), _1(1), _9(9), _99(99), _199(199), _520(520), _1314(1314),
    _9999(9999);

    private int giftCount;

    GiftCount(int count) {
        giftCount = count;
    }

    public int getGiftCount() {
        return giftCount;
    }

    @Override
    public String toString() {
        return String.valueOf(giftCount);
    }
}

package com.brirovio.sina.libcommon.event;

import com.brirovio.sina.libcommon.info.BigGift;

/**
 * A big gift's effect finished loading: count holds the gift id, shown whether the load succeeded.
 */
public class UriEffectBigInfo {
    private int count;
    private boolean shown;
    private BigGift gift;

    public UriEffectBigInfo(int count, boolean shown, BigGift gift) {
        this.count = count;
        this.shown = shown;
        this.gift = gift;
    }

    public int getCount() {
        return count;
    }

    public boolean isShown() {
        return shown;
    }

    public BigGift getGift() {
        return gift;
    }
}

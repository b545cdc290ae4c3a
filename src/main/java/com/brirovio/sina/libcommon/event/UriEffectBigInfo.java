package com.brirovio.sina.libcommon.event;

import com.brirovio.sina.libcommon.info.BigGift;

public class UriEffectBigInfo {
    private int count;
    private boolean shown;
    private int gift;

    public int getCount() {
        return count;
    }

    public boolean isShown() {
        return shown;
    }

    public int getGift() {
        return gift;
    }
}

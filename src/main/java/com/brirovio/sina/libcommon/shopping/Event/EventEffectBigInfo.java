/*
 * Holds a BigGift with the effect id and name it was created with, as an event passed between
 * parts of the shop; only the gift, effect and video path are read back through getters.
 */
package com.brirovio.sina.libcommon.shopping.Event;

import com.brirovio.sina.libcommon.info.BigGift;

public class EventEffectBigInfo {
    private int effect;
    private String videoPath;
    private BigGift bigGift;
    private int effectId;
    private String vname;

    public EventEffectBigInfo(BigGift bigGift, int effectId, String vname) {
        this.bigGift = bigGift;
        this.effectId = effectId;
        this.vname = vname;
    }

    public int getEffect() {
        return effect;
    }

    public BigGift getBigGift() {
        return bigGift;
    }

    public String getVideoPath() {
        return videoPath;
    }
}

/*
 * Wraps a list of Gift objects behind a plain getter and setter.
 */
package com.brirovio.sina.libcommon.info;

import java.util.List;

public class GiftBeans {
    private List<Gift> gifts;

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}

package com.brirovio.sina.libcommon.info;

import java.util.ArrayList;

public class GiftBeans {
    private ArrayList<Gift> gifts;

    public ArrayList<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<Gift> gifts) {
        this.gifts = gifts;
    }
}

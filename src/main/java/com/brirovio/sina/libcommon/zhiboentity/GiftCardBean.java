package com.brirovio.sina.libcommon.zhiboentity;

public class GiftCardBean {
    private boolean ride;
    private boolean checked;
    private String wholeGifUrl;
    private String wholePngUrl;
    private String card_name;
    private int giftCountEnum;
    private int gift_num;

    public boolean isRide() {
        return ride;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getWholeGifUrl() {
        return wholeGifUrl;
    }

    public String getWholePngUrl() {
        return wholePngUrl;
    }

    public String getCard_name() {
        return card_name;
    }

    public int getGiftCountEnum() {
        return giftCountEnum;
    }

    public int getGift_num() {
        return gift_num;
    }
}

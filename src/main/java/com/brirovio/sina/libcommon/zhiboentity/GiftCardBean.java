/*
 * Describes one gift card with parsed fields and a checked flag, read through getters, and orders
 * cards by their expiry time.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.GiftCount;

public class GiftCardBean implements Comparable<GiftCardBean> {
    private boolean ride;
    private boolean checked;
    private String wholeGifUrl;
    private String wholePngUrl;
    private String card_name;
    private GiftCount giftCountEnum;
    private int gift_num;
    /**
     * This is a separate field from expire_ts, and only expire_ts affects the ordering.
     */
    private long invalid_time;
    private boolean vip;
    private int target_data;
    private int card_id;
    private int expire_ts;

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

    public GiftCount getGiftCountEnum() {
        return giftCountEnum;
    }

    public int getGift_num() {
        return gift_num;
    }

    public long getInvalid_time() {
        return invalid_time;
    }

    public boolean isVip() {
        return vip;
    }

    public int getTarget_data() {
        return target_data;
    }

    public int getCard_id() {
        return card_id;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    /**
     * The item that expires first comes first.
     */
    @Override
    public int compareTo(GiftCardBean o) {
        // Compares the raw expire_ts in ascending order with no special case, so 0 sorts before
        // any positive value. Example: 0, 100, 200.
        return Integer.compare(expire_ts, o.expire_ts);
    }
}

/*
 * Describes one backpack gift with parsed fields plus client-side state: checked, the chosen count
 * and an animation flag. setGiftCountEnum keeps giftNum in step with the chosen count.
 * periodValidity turns expire_ts into whole days left, and compareTo orders items by expiry so
 * that items without one sort last.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.GiftCount;

public class GiftBeibaoBean implements Comparable<GiftBeibaoBean> {
    private int gift_id;
    private String gift_name;
    private int gift_property;
    private int gift_num;
    /**
     * Nothing parses or sets this directly. Only setGiftCountEnum writes it, and it falls back to
     * 0 when the count is cleared.
     */
    private int giftNum;
    private int expire_ts;
    private boolean checked;
    /**
     * Change it only through setGiftCountEnum so that giftNum stays consistent with it.
     */
    private GiftCount giftCountEnum;
    private boolean showAnim;
    private boolean bigGift;
    private boolean NO1Gift;
    private boolean faceGift;
    private boolean gestureGift;
    private String remark;
    private boolean property63;
    private String wholeGifUrl;
    private String wholePngUrl;
    private long countDownTime;
    private boolean propFull;

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_property() {
        return gift_property;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public GiftCount getGiftCountEnum() {
        return giftCountEnum;
    }

    public boolean isBigGift() {
        return bigGift;
    }

    public boolean isNO1Gift() {
        return NO1Gift;
    }

    public boolean isFaceGift() {
        return faceGift;
    }

    public boolean isGestureGift() {
        return gestureGift;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isProperty63() {
        return property63;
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

    public boolean isShowAnim() {
        return showAnim;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The chosen count is also the number sent (giftNum).
     */
    public void setGiftCountEnum(GiftCount giftCountEnum) {
        this.giftCountEnum = giftCountEnum;
        // Clearing the choice with null also resets the count sent to 0.
        this.giftNum = giftCountEnum == null ? 0 : giftCountEnum.getGiftCount();
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    public void setGift_property(int gift_property) {
        this.gift_property = gift_property;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setPropFull(boolean propFull) {
        this.propFull = propFull;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    /**
     * Whole days left until expire_ts (seconds), or -1 when it does not expire.
     */
    public int periodValidity() {
        // An expire_ts of 0 or below means the item never expires.
        if (getExpire_ts() <= 0) return -1;
        // The subtraction is done in long. Integer division floors partial days, and max clamps an
        // expired item to 0 instead of a negative number. Example: 90000 seconds left gives 1; a
        // past timestamp gives 0.
        return (int) Math.max(0, (getExpire_ts() - System.currentTimeMillis() / 1000) / 86400);
    }

    /**
     * The item that expires first comes first.
     */
    @Override
    public int compareTo(GiftBeibaoBean o) {
        // Non-positive expiries become Integer.MAX_VALUE, so they sort after every dated item, and
        // two undated items compare equal.
        return Integer.compare(expire_ts <= 0 ? Integer.MAX_VALUE : expire_ts, o.expire_ts <= 0 ? Integer.MAX_VALUE : o.expire_ts);
    }
}

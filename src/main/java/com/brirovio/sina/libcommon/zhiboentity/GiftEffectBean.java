/*
 * Describes one effect item with parsed fields plus client state: checked, in use, the chosen
 * count and an animation flag. periodValidity and compareTo both read expire_ts, in seconds. They
 * report the whole days left and order items so the soonest to expire comes first.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.GiftCount;

public class GiftEffectBean implements Comparable<GiftEffectBean> {
    private int expire_ts;
    private String effect_name;
    private boolean checked;
    private GiftCount giftCountEnum;
    private boolean showAnim;
    private int effect_id;
    private boolean using;
    private String wholeGifUrl;
    private String wholePngUrl;

    public int getExpire_ts() {
        return expire_ts;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public int getEffect_id() {
        return effect_id;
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

    public boolean isUsing() {
        return using;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGiftCountEnum(GiftCount giftCountEnum) {
        this.giftCountEnum = giftCountEnum;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    /**
     * Whole days left until expire_ts (seconds), or -1 when it does not expire.
     */
    public int periodValidity() {
        if (getExpire_ts() <= 0) return -1;
        // Floors to whole days and clamps past timestamps to 0. Example: 172800 seconds left gives
        // 2.
        return (int) Math.max(0, (getExpire_ts() - System.currentTimeMillis() / 1000) / 86400);
    }

    /**
     * The item that expires first comes first.
     */
    @Override
    public int compareTo(GiftEffectBean o) {
        // Widening to long lets Long.MAX_VALUE stand for "no expiry", which places undated items
        // after all dated ones; two undated items compare equal.
        long a = expire_ts <= 0 ? Long.MAX_VALUE : expire_ts;
        long b = o.expire_ts <= 0 ? Long.MAX_VALUE : o.expire_ts;
        return Long.compare(a, b);
    }
}

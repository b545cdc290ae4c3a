/*
 * Carries one gift's catalogue data (price, group sizes, effect and audio links, DIY drawing data)
 * together with the gift panel's state for it: backpack count, chosen count, selection, animation
 * and download progress. The chosen count is kept as a GiftCount and mirrored into giftNum.
 * Big-gift status is judged from the effect link. The download state comes either from an attached
 * BigGift or from UriDownloadManager, keyed by gift id. clone makes a field-by-field shallow copy.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;

import com.brirovio.sina.libcommon.logic.UriDownloadManager;

import java.util.List;
import java.util.Map;

/**
 * A gift of the gift list (JSON from the gift API) plus the state the gift panel keeps for it:
 * backpack (beibao) count, chosen count, selection, and its big-gift effect once downloaded.
 */
public class ZhiboGift implements Cloneable {
    private int gift_id;
    private String gift_name;
    private int gift_price;
    private int gift_property;
    private int identity;
    private String gift_hide;
    private int gift_crown;
    private String gift_image;
    private String gift_effect_url;
    private String gift_audio_url;
    private String gurlMD5;
    private String wholeGifUrl;
    private String wholePngUrl;
    /**
     * This map is shared between a gift and its clones, so a change through one is seen by all of
     * them.
     */
    private Map<String, String> gift_sign_picurl;
    private int get_coin_ratio;
    private int get_charm;
    private long get_coin;
    private boolean gift_exp;
    private int max_group;
    private int min_group;
    private int group_once;
    private int expire_ts;
    private boolean gestureGift;
    private boolean faceGift;
    private boolean NO1Gift;
    private boolean property63;
    private int DIYCanvasWidth;
    private int DIYCanvasHeight;
    private String DIYDrawPoints;
    private int followNum;
    private int interceptNum;
    /**
     * From here on every field is transient, so Java serialization leaves this panel state out.
     */
    private transient boolean beibao;
    private transient int beibaoNum;
    private transient int giftNum;
    private transient boolean checked;
    private transient boolean showAnim;
    private transient float progress;
    /**
     * Set only through setGiftCountEnum, which also overwrites giftNum.
     */
    private transient GiftCount giftCountEnum;
    private transient BigGift bigGift;

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getGift_price() {
        return gift_price;
    }

    public int getGift_property() {
        return gift_property;
    }

    public void setGift_property(int gift_property) {
        this.gift_property = gift_property;
    }

    public int getIdentity() {
        return identity;
    }

    public String getGift_hide() {
        return gift_hide;
    }

    public int getGift_crown() {
        return gift_crown;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getGift_effect_url() {
        return gift_effect_url;
    }

    public String getGift_audio_url() {
        return gift_audio_url;
    }

    public String getGurlMD5() {
        return gurlMD5;
    }

    public String getWholeGifUrl() {
        return wholeGifUrl;
    }

    public String getWholePngUrl() {
        return wholePngUrl;
    }

    public Map<String, String> getGift_sign_picurl() {
        return gift_sign_picurl;
    }

    public int getGet_coin_ratio() {
        return get_coin_ratio;
    }

    public int getGet_charm() {
        return get_charm;
    }

    public long getGet_coin() {
        return get_coin;
    }

    public boolean getGift_exp() {
        return gift_exp;
    }

    public int getMax_group() {
        return max_group;
    }

    public int getMin_group() {
        return min_group;
    }

    public int getGroup_once() {
        return group_once;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    public boolean isGestureGift() {
        return gestureGift;
    }

    public boolean isFaceGift() {
        return faceGift;
    }

    public boolean isNO1Gift() {
        return NO1Gift;
    }

    public boolean isProperty63() {
        return property63;
    }

    public int getDIYCanvasWidth() {
        return DIYCanvasWidth;
    }

    public int getDIYCanvasHeight() {
        return DIYCanvasHeight;
    }

    public String getDIYDrawPoints() {
        return DIYDrawPoints;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getInterceptNum() {
        return interceptNum;
    }

    public boolean isBeibao() {
        return beibao;
    }

    public void setBeibao(boolean beibao) {
        this.beibao = beibao;
    }

    public int getBeibaoNum() {
        return beibaoNum;
    }

    public void setBeibaoNum(int beibaoNum) {
        this.beibaoNum = beibaoNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    /**
     * Writing giftNum directly leaves giftCountEnum unchanged, so the two can disagree until
     * setGiftCountEnum is called again.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public GiftCount getGiftCountEnum() {
        return giftCountEnum;
    }

    /**
     * The chosen count is also the number sent (giftNum).
     */
    public void setGiftCountEnum(GiftCount giftCountEnum) {
        this.giftCountEnum = giftCountEnum;
        // null resets the count to 0; a GiftCount whose getGiftCount() returns 99 sets giftNum to
        // 99.
        this.giftNum = giftCountEnum == null ? 0 : giftCountEnum.getGiftCount();
    }

    public BigGift getBigGift() {
        return bigGift;
    }

    public void setBigGift(BigGift bigGift) {
        this.bigGift = bigGift;
    }

    /**
     * A big gift plays a downloaded effect package.
     */
    public boolean isBigGift() {
        // A null or empty effect link means an ordinary gift; any other text, even a single space,
        // makes it a big gift.
        return gift_effect_url != null && !gift_effect_url.isEmpty();
    }

    /**
     * Download state of the effect package: 3 when ready, else UriDownloadManager's state
     * (0 not started, 1 or 2 downloading, 4 failed).
     */
    public int getLoadingState(Context context) {
        // An attached BigGift takes precedence, so the state reads ready without asking the
        // manager; without one the manager is asked by gift_id.
        return bigGift != null ? UriDownloadManager.STATE_READY : UriDownloadManager.getInstance(context).getState(gift_id);
    }

    public void setDIYCanvasWidth(int DIYCanvasWidth) {
        this.DIYCanvasWidth = DIYCanvasWidth;
    }

    public void setDIYCanvasHeight(int DIYCanvasHeight) {
        this.DIYCanvasHeight = DIYCanvasHeight;
    }

    public void setDIYDrawPoints(String DIYDrawPoints) {
        this.DIYDrawPoints = DIYDrawPoints;
    }

    /**
     * Shallow copy: the clone shares the big gift and lists with the original.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies every field, transient ones included, so a clone keeps the
            // original's checked flag, counts and progress. The catch cannot run, because the
            // class implements Cloneable.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}

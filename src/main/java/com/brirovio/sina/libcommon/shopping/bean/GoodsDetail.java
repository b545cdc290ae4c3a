/*
 * Builds one shop list item from raw goods values, choosing the display name once, at
 * construction, for the app's selected language. The select and showAnim flags are the only state
 * that can change after construction.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.List;
import java.util.Locale;

/**
 * An effect in the shop list: its name in the user's language, picture, animation, price
 * options and whether it is selected. Type 1 goods are VIP cards.
 */
public class GoodsDetail {
    private final int effect_id;
    private final boolean vip;
    private final String imgUrl;
    private final String gifUrl;
    private final String name;
    private final List<JiageDetail> jiageList;
    private boolean select;
    private boolean showAnim;

    public GoodsDetail(int effect_id, int type, String imgUrl, String gifUrl, String name, String tcName, String enName,
                       List<JiageDetail> jiageList) {
        this.effect_id = effect_id;
        // Any type other than 1 counts as not VIP; for example, type 0 or type 2 gives false.
        this.vip = type == 1;
        this.imgUrl = imgUrl;
        this.gifUrl = gifUrl;
        // The locale is read only once, here, so a later language change does not rename items
        // that already exist.
        Locale locale = MultiLanguageUtil.getInstance().getSelectedLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Traditional Chinese means language zh with the Hant script or with country TW, HK or MO;
        // for example, zh-HK counts as traditional, while zh-CN and a bare zh do not.
        boolean traditional = "zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country));
        // English picks enName and traditional Chinese picks tcName; any other language, or a null
        // localized name, falls back to name, so en-US with a null enName shows name.
        this.name = "en".equals(language) && enName != null ? enName : traditional && tcName != null ? tcName : name;
        // The list is stored by reference rather than copied, so later changes made by the caller
        // show through getJiageList.
        this.jiageList = jiageList;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public boolean isVip() {
        return vip;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getName() {
        return name;
    }

    public List<JiageDetail> getJiageList() {
        return jiageList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowAnim() {
        return showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}

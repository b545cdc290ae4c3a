/*
 * Localized category names read by Gson: JSON key "zh-IN" fills in and "zh-CN" fills zh;
 * Gift.getCategory_name chooses between them.
 */
package com.brirovio.sina.libcommon.info;

import com.google.gson.annotations.SerializedName;

public class GiftCategoryOversea {
    @SerializedName("zh-IN")
    private String in;

    @SerializedName("zh-CN")
    private String zh;

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}

package com.brirovio.sina.libcommon.shopping.bean;

import java.util.List;

public class GoodsDetail {
    private boolean select;
    private List jiageList;
    private boolean showAnim;
    private String name;
    private int effect_id;
    private boolean vip;
    private String gifUrl;
    private String imgUrl;

    public List getJiageList() {
        return jiageList;
    }

    public String getName() {
        return name;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isVip() {
        return vip;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }
}

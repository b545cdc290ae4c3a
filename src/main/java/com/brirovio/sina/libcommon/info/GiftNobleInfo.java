/*
 * Speed-up values per noble rank, filled by Gson from a JSON object and exposed through plain
 * getters and setters.
 */
package com.brirovio.sina.libcommon.info;

import com.google.gson.annotations.SerializedName;

/**
 * 贵族等级加速信息
 */

public class GiftNobleInfo {

    /**
     * Gson maps the keys in order: bronze to level10, silver to level20, gold to level30,
     * Blue_diamond to level40, red_diamond to level50, pink_diamond to level60, supreme to
     * level70. Key case matters, so "blue_diamond" would not fill level40. A key absent from the
     * JSON leaves its field at 0.
     */
    @SerializedName("bronze")
    private int level10;

    @SerializedName("silver")
    private int level20;

    @SerializedName("gold")
    private int level30;

    @SerializedName("Blue_diamond")
    private int level40;

    @SerializedName("red_diamond")
    private int level50;

    @SerializedName("pink_diamond")
    private int level60;

    @SerializedName("supreme")
    private int level70;

    public int getLevel10() {
        return level10;
    }

    public int getLevel20() {
        return level20;
    }

    public int getLevel30() {
        return level30;
    }

    public int getLevel40() {
        return level40;
    }

    public int getLevel50() {
        return level50;
    }

    public int getLevel60() {
        return level60;
    }

    public int getLevel70() {
        return level70;
    }

    public void setLevel10(int level10) {
        this.level10 = level10;
    }

    public void setLevel20(int level20) {
        this.level20 = level20;
    }

    public void setLevel30(int level30) {
        this.level30 = level30;
    }

    public void setLevel40(int level40) {
        this.level40 = level40;
    }

    public void setLevel50(int level50) {
        this.level50 = level50;
    }

    public void setLevel60(int level60) {
        this.level60 = level60;
    }

    public void setLevel70(int level70) {
        this.level70 = level70;
    }
}

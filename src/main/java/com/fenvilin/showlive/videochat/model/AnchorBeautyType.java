/*
 * Serializable holder for an anchor's beauty settings: numeric beauty keys mapped to float levels,
 * plus filter, makeup and sticker fields read and written through plain accessors. The level map
 * is filled with fixed defaults on its first read unless one was set earlier.
 */
package com.fenvilin.showlive.videochat.model;

import java.io.Serializable;

public class AnchorBeautyType implements Serializable {
    /**
     * Null until first read or set, so toString can print null for it.
     */
    private SparseArrayMap beautyArray;
    private String filterMode;
    private String filterName;
    private float filterValue = 0.65f;
    private String makeupPath;
    private int makeupType;
    private String stickerPath;

    /**
     * Returns the held map itself, so edits by the caller change this object; a map given to
     * setBeautyArray, even an empty one, is returned without defaults.
     */
    public SparseArrayMap getBeautyArray() {
        if (beautyArray == null) {
            this.beautyArray = new SparseArrayMap();
            beautyArray.put(101, 0.8f);
            beautyArray.put(102, 0.75f);
            beautyArray.put(103, 0.9f);
            beautyArray.put(201, 1.0f);
            beautyArray.put(202, 0.47f);
            beautyArray.put(203, 0.0f);
            beautyArray.put(204, 0.7f);
            beautyArray.put(402, 0.001f);
        }
        
        return beautyArray;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public String getMakeupPath() {
        return makeupPath;
    }

    public int getMakeupType() {
        return makeupType;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    /**
     * Setting null makes the next getBeautyArray rebuild the defaults.
     */
    public void setBeautyArray(SparseArrayMap beautyArray) {
        this.beautyArray = beautyArray;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    public void setMakeupPath(String makeupPath) {
        this.makeupPath = makeupPath;
    }

    public void setMakeupType(int makeupType) {
        this.makeupType = makeupType;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    @Override
    public String toString() {
        // Makeup and sticker fields are left out of the text.
        return "AnchorBeautyType{beautyArray=" + this.beautyArray + ", filterValue=" + filterValue + ", filterMode='" + this.filterMode + '\'' + ", filterName='" + this.filterName + '\'' + '}';
    }
}

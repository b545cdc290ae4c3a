/*
 * Base item for mixed lists: getItemType returns dataType, so the multi-item adapter picks a
 * layout per TYPE_ constant, while entyType marks ads separately and defaults to TYPE_AD. The
 * parcel form writes dataType, entyType and isFalseData in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AbsInfo implements MultiItemEntity, Parcelable {

    /**
     * 首页大数据
     */
    public static final int TYPE_BIG = 0;
    /**
     * 广告
     */
    public static final int TYPE_AD = 1;
    /**
     * 游戏
     */
    public static final int TYPE_GAME = 2;
    /**
     * 首页小数据
     */
    public static final int TYPE_SMALL = 3;
    public static final int TYPE_WUTA_HOT = 4;
    public static final int SECONDTA = 5;
    /**
     * 标题
     */
    public static final int TYPE_TITLE = 6;

    public static final int TYPE_EMPTY = 7;
    /**
     * Starts at 0, which equals TYPE_BIG.
     */
    protected int dataType;
    /**
     * No setter here; only the Parcel constructor or code with protected access changes it.
     */
    protected int entyType = TYPE_AD;

    /**
     * 即是假数据，会占用屏幕名额，但是不会展示
     */
    public boolean isFalseData = false;

    public AbsInfo() {
    }

    public boolean isAD(){
        return entyType == TYPE_AD;
    }

    /**
     * Tests dataType, while isAD tests entyType, so one item can be both a title and an ad.
     */
    public boolean isTitle (){
        return dataType == TYPE_TITLE;
    }

    public boolean isFalseData() {
        return isFalseData;
    }

    public void setFalseData(boolean falseData) {
        isFalseData = falseData;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int datatype) {
        dataType = datatype;
    }

    @Override
    public int getItemType() {
        return dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dataType);
        dest.writeInt(this.entyType);
        // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isFalseData ? (byte) 1 : (byte) 0);
    }

    protected AbsInfo(Parcel in) {
        this.dataType = in.readInt();
        this.entyType = in.readInt();
        this.isFalseData = in.readByte() != 0;
    }

}

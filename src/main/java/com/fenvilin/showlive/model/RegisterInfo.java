/*
 * Carries a user id and a registration time as two longs and lets them be written to and rebuilt
 * from an Android Parcel.
 */
package com.fenvilin.showlive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterInfo implements Parcelable {
    private long userId;
    private long regisTime;

    public RegisterInfo() {
    }

    public long getRegisTime() {
        return regisTime;
    }

    public long getUserId() {
        return userId;
    }

    public void readFromParcel(Parcel in) {
        userId = in.readLong();
        regisTime = in.readLong();
    }

    public void setRegisTime(long regisTime) {
        this.regisTime = regisTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only two longs and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel, readFromParcel and the protected constructor all use the same order,
        // userId then regisTime. Swapping any one of them would silently exchange the two values.
        dest.writeLong(userId);
        dest.writeLong(regisTime);
    }

    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {

        @Override
        public RegisterInfo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the two longs back in write
            // order.
            return new RegisterInfo(source);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    protected RegisterInfo(Parcel in) {
        this.userId = in.readLong();
        this.regisTime = in.readLong();
    }
}

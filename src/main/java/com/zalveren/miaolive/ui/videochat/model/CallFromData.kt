/*
 * Pair of integer indices made Parcelable so it can be passed through Android Intents or Bundles;
 * fromIdx is written first and toIdx second.
 */
package com.zalveren.miaolive.ui.videochat.model

import android.os.Parcel
import android.os.Parcelable

data class CallFromData(val fromIdx: Int, val toIdx: Int) : Parcelable {
    /**
     * Reads must follow the order in writeToParcel; swapping them would swap the two indices.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fromIdx)
        parcel.writeInt(toIdx)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallFromData> {
        override fun createFromParcel(parcel: Parcel): CallFromData {
            return CallFromData(parcel)
        }

        override fun newArray(size: Int): Array<CallFromData?> {
            return arrayOfNulls(size)
        }
    }

}

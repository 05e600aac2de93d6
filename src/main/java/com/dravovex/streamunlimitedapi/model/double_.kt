/*
 * Wraps a Double as a parcelable AnyValue, written and read as one double with no presence flag,
 * so a null value cannot be represented.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class double_(val value: Double) : AnyValue(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the Parcelable factory for double_, covering both single
     * values and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<double_> {
        override fun createFromParcel(parcel: Parcel): double_ {
            return double_(parcel)
        }

        override fun newArray(size: Int): Array<double_?> {
            return arrayOfNulls(size)
        }
    }
}

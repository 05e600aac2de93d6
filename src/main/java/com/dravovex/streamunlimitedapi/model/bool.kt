/*
 * Wraps a Boolean as a parcelable AnyValue that is stored as a single int.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class bool(val value: Boolean) : AnyValue(), Parcelable {
    /**
     * Any nonzero int reads as true, which matches the 1 or 0 written below.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            val valueInt = if(value){ 1 }else{ 0 }
            writeInt(valueInt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static factory field that Android looks up to
     * recreate this class.
     */
    companion object CREATOR : Parcelable.Creator<bool> {
        override fun createFromParcel(parcel: Parcel): bool {
            return bool(parcel)
        }

        override fun newArray(size: Int): Array<bool?> {
            return arrayOfNulls(size)
        }
    }
}

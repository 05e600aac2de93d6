/*
 * Represents the null case of AnyValue as one shared object, written to a parcel as a single
 * marker int.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

object null_ : AnyValue() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<null_> {
        override fun createFromParcel(parcel: Parcel): null_ {
            // The marker is read only to move past it, and the same singleton is returned every
            // time.
            parcel.readInt()
            return null_
        }

        override fun newArray(i: Int): Array<null_?> {
            return arrayOfNulls(i)
        }
    }

    @JvmField
    val CREATOR: Parcelable.Creator<null_> = Creator()
}

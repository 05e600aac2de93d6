/*
 * Wraps a single Int as an AnyValue that can be sent in a parcel. It is stored as exactly one int,
 * so Creator reads it back with one readInt.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class int_(
    val value: Int
): AnyValue() {
    override fun toString(): String {
        return "int_(value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(value)
    }

    class Creator : Parcelable.Creator<int_> {
        override fun createFromParcel(parcel: Parcel): int_ {
            // Reads the one int that writeToParcel wrote.
            return int_(parcel.readInt())
        }

        override fun newArray(i: Int): Array<int_?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<int_> = Creator()
    }
}

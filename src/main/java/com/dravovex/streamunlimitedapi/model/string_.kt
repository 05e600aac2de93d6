/*
 * Wraps a String as an AnyValue that can be sent in a parcel. It is written as one string, and
 * Creator rebuilds it from that string.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class string_(
    val value: String
): AnyValue() {

    override fun toString(): String {
        return "string_(value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    class Creator : Parcelable.Creator<string_> {
        override fun createFromParcel(parcel: Parcel): string_ {
            // The !! throws NullPointerException if the parcel holds a null string here.
            // writeToParcel always writes a non-null value.
            return string_(parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<string_?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<string_> = Creator()
    }
}

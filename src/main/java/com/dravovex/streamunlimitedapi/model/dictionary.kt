/*
 * Wraps a map with String keys and AnyValue values as a parcelable AnyValue. The parcel holds the
 * entry count, then each key followed by its value, and the constructor reads those pairs back in
 * that order.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class dictionary(val value: Map<String, AnyValue>) : AnyValue(), Parcelable {
    constructor(parcel: Parcel) : this(parcel.let {
        val size = it.readInt()
        // The map uses nullable types because readString and readParcelable are typed nullable;
        // the result is cast to non-null types at the end.
        val map = mutableMapOf<String?, AnyValue?>()
        // When size is 0, the range 0..-1 is empty and the result is an empty map.
        for (i in 0..size-1) {
            val key = it.readString()
            val parcel = it.readParcelable<AnyValue>(dictionary::class.java.classLoader)
            map[key] = parcel
        }
        @Suppress("UNCHECKED_CAST")
        return@let map as Map<String, AnyValue>
    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(value.size)
            for((key, value) in value) {
                writeString(key)
                // Each value carries its class name, so the reader can choose the matching
                // AnyValue subtype.
                writeParcelable(value, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<dictionary> {
        override fun createFromParcel(parcel: Parcel): dictionary {
            return dictionary(parcel)
        }

        override fun newArray(size: Int): Array<dictionary?> {
            return arrayOfNulls(size)
        }
    }
}

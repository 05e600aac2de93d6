/*
 * Wraps an ordered array of AnyValue elements as an AnyValue that can be parcelled. The element
 * count is written first and each element follows as a Parcelable, and reading rebuilds the array
 * in the same order.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable

data class array(val value: Array<AnyValue>) : AnyValue(), Parcelable {
    constructor(parcel: Parcel) : this(parcel.let {
        val size = it.readInt()
        val array = Array<AnyValue?>(size) { null }
        for(i in array.indices) {
            // Each element is read with this package's class loader, so its concrete AnyValue
            // subtype can be resolved.
            array[i] = it.readParcelable(com.dravovex.streamunlimitedapi.model.array::class.java.classLoader)
        }
        @Suppress("UNCHECKED_CAST")
        return@let array as Array<AnyValue>

    })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            val size = value.size
            writeInt(size)
            for(item in value) {
                // writeParcelable stores each element's class name before its data, so nested
                // arrays, dictionaries and scalars can be read back.
                writeParcelable(item, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<array> {
        override fun createFromParcel(parcel: Parcel): array {
            return array(parcel)
        }

        override fun newArray(size: Int): Array<array?> {
            return arrayOfNulls(size)
        }
    }

}

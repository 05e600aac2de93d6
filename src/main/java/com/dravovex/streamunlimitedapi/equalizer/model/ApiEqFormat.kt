/*
 * Wraps a list of equalizer filter descriptors and parcels it as a count followed by each
 * descriptor, written by the descriptor's own writeToParcel and read back through
 * EqDescriptor.CREATOR.
 */
package com.dravovex.streamunlimitedapi.equalizer.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Descriptors of Equalizer filters.
 */
data class ApiEqFormat(
    val descriptors: List<EqDescriptor>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptors.size)
        descriptors.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiEqFormat> {
            override fun createFromParcel(parcel: Parcel): ApiEqFormat {
                return ApiEqFormat(mutableListOf<EqDescriptor>()
                    .apply {
                        // The range end parcel.readInt() is evaluated once, before the loop, so
                        // the count is read before any descriptor. A written size of 3 gives
                        // indices 0 to 2 and three descriptor reads, and an empty list writes only
                        // 0.
                        for (i in 0 until parcel.readInt()) {
                            add(EqDescriptor.CREATOR.createFromParcel(parcel))
                        }
                    })
            }

            override fun newArray(size: Int): Array<ApiEqFormat?> {
                return arrayOfNulls(size)
            }
        }
    }
}

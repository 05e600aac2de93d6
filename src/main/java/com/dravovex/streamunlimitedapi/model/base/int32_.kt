/*
 * Wraps an Int as the typed API value "i32_" for JSON and parcels it as one int.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "i32_")
data class int32_(
    @JsonProperty(value = "i32_")
    @get:JsonProperty(value = "i32_")
    val value: Int
) : ApiTypedValue(
    type = "i32_"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // One int holds the full value, so readInt returns it unchanged; for example, -2147483648
        // stays -2147483648.
        writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<int32_> {

            override fun createFromParcel(parcel: Parcel): int32_ {
                return int32_(parcel.readInt())
            }

            // The array's slots all start as null.
            override fun newArray(size: Int): Array<int32_?> = arrayOfNulls(size)
        }
    }
}

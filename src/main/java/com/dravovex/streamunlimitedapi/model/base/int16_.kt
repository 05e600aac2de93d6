/*
 * Wraps a Short as the typed API value "i16_" for JSON and parcels it widened to an int.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "i16_")
data class int16_(
    @JsonProperty(value = "i16_")
    @get:JsonProperty(value = "i16_")
    val value: Short
) : ApiTypedValue(
    type = "i16_"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(value.toInt())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<int16_> {

            override fun createFromParcel(parcel: Parcel): int16_ {
                // The short was widened to an int when written, and toShort keeps the low 16 bits,
                // so -5 returns as -5, while an int like 70000 would become 4464.
                return int16_(parcel.readInt().toShort())
            }

            override fun newArray(size: Int): Array<int16_?> = arrayOfNulls(size)
        }
    }
}

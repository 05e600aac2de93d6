package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

/**
 * The JSON key and type are "i64_", and the value is held as a Long.
 */
@JsonTypeName(value = "i64_")
data class int64_(
    @JsonProperty(value = "i64_")
    @get:JsonProperty(value = "i64_")
    val value: Long
) : ApiTypedValue(
    type = "i64_"
), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel holds one long, the same width as value, which readLong reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<int64_> {

            override fun createFromParcel(parcel: Parcel): int64_ {
                return int64_(parcel.readLong())
            }

            override fun newArray(size: Int): Array<int64_?> = arrayOfNulls(size)
        }
    }
}

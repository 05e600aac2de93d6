/*
 * Wraps an ApiWakeUpSource enum as a typed API value keyed "kefWakeUpSource" for Jackson, and
 * parcels it by constant name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("kefWakeUpSource")
data class kefWakeUpSource(
    @param:JsonProperty("kefWakeUpSource") @get:JsonProperty("kefWakeUpSource") val value: ApiWakeUpSource,
) : ApiTypedValue("kefWakeUpSource") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(value.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<kefWakeUpSource> {
        override fun createFromParcel(parcel: Parcel): kefWakeUpSource = with(parcel) {
            // Reverses writeToParcel: the one string read is looked up with enumValueOf, which
            // throws if the string is null or names no ApiWakeUpSource constant.
            return kefWakeUpSource(value = enumValueOf(readString()!!))
        }

        override fun newArray(size: Int): Array<kefWakeUpSource?> {
            // Returns an array of nulls of the requested size for the Parcelable machinery to
            // fill.
            return arrayOfNulls(size)
        }
    }
}

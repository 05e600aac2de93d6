/*
 * Wraps a SubwooferPolarity enum as a typed API value. The key "kefSubwooferPolarity" serves as
 * the Jackson type name, the JSON property and the ApiTypedValue tag. Across an Android Parcel the
 * value travels only as the enum constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity

@JsonTypeName("kefSubwooferPolarity")
data class kefSubwooferPolarity(
    @param:JsonProperty("kefSubwooferPolarity") @get:JsonProperty("kefSubwooferPolarity") val value: SubwooferPolarity,
) : ApiTypedValue("kefSubwooferPolarity") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The parcel holds a single string per value, so createFromParcel must read exactly one
        // string and resolve it by name.
        writeString(value.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<kefSubwooferPolarity> {
        override fun createFromParcel(parcel: Parcel): kefSubwooferPolarity = with(parcel) {
            // readString()!! throws on a null entry, and enumValueOf throws
            // IllegalArgumentException when the name matches no SubwooferPolarity constant.
            return kefSubwooferPolarity(value = enumValueOf(readString()!!))
        }

        override fun newArray(size: Int): Array<kefSubwooferPolarity?> {
            return arrayOfNulls(size)
        }
    }
}

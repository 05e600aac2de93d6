/*
 * Carries a SubwooferPreset choice under the "kefSubwooferPreset" JSON key and type name. It is
 * parcelled as the name string of the enum constant.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset

@JsonTypeName("kefSubwooferPreset")
data class kefSubwooferPreset(
    @param:JsonProperty("kefSubwooferPreset") @get:JsonProperty("kefSubwooferPreset") val value: SubwooferPreset,
) : ApiTypedValue("kefSubwooferPreset") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Only the name is written, not the ordinal, so reading back depends on constant names
        // matching rather than on their order.
        writeString(value.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<kefSubwooferPreset> {
        override fun createFromParcel(parcel: Parcel): kefSubwooferPreset = with(parcel) {
            // The stored name is resolved with enumValueOf. A null string fails at !!, and an
            // unknown name throws IllegalArgumentException, so both ends need the same
            // SubwooferPreset constants.
            return kefSubwooferPreset(
                value = enumValueOf(readString()!!),
            )
        }

        override fun newArray(size: Int): Array<kefSubwooferPreset?> {
            return arrayOfNulls(size)
        }
    }
}

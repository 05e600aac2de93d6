/*
 * Wraps an ApiPlayerPlayMode enum as the typed API value "playerPlayMode", which is used as the
 * Jackson type name, the JSON property and the ApiTypedValue tag. It crosses a Parcel as the
 * constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayerPlayMode

@JsonTypeName("playerPlayMode")
data class playerPlayMode(
    @param:JsonProperty("playerPlayMode") @get:JsonProperty("playerPlayMode") val value: ApiPlayerPlayMode,
) : ApiTypedValue("playerPlayMode") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Writing the name rather than the ordinal means reading depends on names matching, not on
        // constant order.
        writeString(value.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<playerPlayMode> {
        override fun createFromParcel(parcel: Parcel): playerPlayMode = with(parcel) {
            // enumValueOf resolves the name. A null string fails at !!, and an unknown name throws
            // IllegalArgumentException.
            return playerPlayMode(value = enumValueOf(readString()!!))
        }

        override fun newArray(size: Int): Array<playerPlayMode?> {
            return arrayOfNulls(size)
        }
    }
}

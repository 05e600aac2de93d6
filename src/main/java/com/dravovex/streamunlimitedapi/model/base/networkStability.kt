/*
 * Wraps an ApiNetworkStability enum. The Jackson type name, the JSON property and the
 * ApiTypedValue tag are all "kefNetworkStability" rather than the class name, so JSON must use
 * that key. Parcels carry only the constant's name.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkStability

@JsonTypeName("kefNetworkStability")
data class networkStability(
    @param:JsonProperty("kefNetworkStability") @get:JsonProperty("kefNetworkStability") val value: ApiNetworkStability,
) : ApiTypedValue("kefNetworkStability") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Writes one string per value, and the reader below consumes exactly one.
        writeString(value.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<networkStability> {
        override fun createFromParcel(parcel: Parcel): networkStability = with(parcel) {
            // readString()!! throws on a null entry, and enumValueOf throws
            // IllegalArgumentException for a name with no matching ApiNetworkStability constant.
            return networkStability(value = enumValueOf(readString()!!))
        }

        override fun newArray(size: Int): Array<networkStability?> {
            return arrayOfNulls(size)
        }
    }
}

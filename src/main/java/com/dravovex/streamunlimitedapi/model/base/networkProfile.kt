/*
 * Wraps an ApiNetworkProfile as the typed API value "networkProfile". Jackson maps the
 * "networkProfile" property onto the constructor parameter, and parcelling is delegated entirely
 * to the nested profile.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("networkProfile")
data class networkProfile(
    @param:JsonProperty("networkProfile") val value: ApiNetworkProfile,
) : ApiTypedValue("networkProfile") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Writes the nested profile with the same flags; this wrapper adds no bytes.
        value.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<networkProfile> {
        override fun createFromParcel(parcel: Parcel): networkProfile = with(parcel) {
            // Must stay paired with writeToParcel, because ApiNetworkProfile.CREATOR has to read
            // back exactly what value.writeToParcel wrote.
            return networkProfile(ApiNetworkProfile.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<networkProfile?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Puts an ApiNetworkInfo object under the "networkInfo" JSON key and type name. For parcelling, it
 * hands the Parcel straight to the nested object and writes nothing of its own.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo

@JsonTypeName("networkInfo")
data class networkInfo(
    @param:JsonProperty("networkInfo") @get:JsonProperty("networkInfo") val value: ApiNetworkInfo,
) : ApiTypedValue("networkInfo") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // No tag or length precedes the nested data. So createFromParcel depends on
        // ApiNetworkInfo.CREATOR reading exactly what ApiNetworkInfo.writeToParcel wrote.
        value.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<networkInfo> {
        override fun createFromParcel(parcel: Parcel): networkInfo = with(parcel) {
            // Reads from the parcel's current position, mirroring the delegation in writeToParcel.
            return networkInfo(ApiNetworkInfo.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<networkInfo?> {
            return arrayOfNulls(size)
        }
    }
}

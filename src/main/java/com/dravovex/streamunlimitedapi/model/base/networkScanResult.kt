/*
 * Wraps an ApiNetworkScanResult as the typed API value "networkScanResult". It is read from JSON
 * through the constructor parameter and passed through a Parcel by delegating to the nested scan
 * result.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("networkScanResult")
data class networkScanResult(
    @param:JsonProperty("networkScanResult") val value: ApiNetworkScanResult,
) : ApiTypedValue("networkScanResult") {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The wrapper writes nothing itself, so the parcel layout is whatever
        // ApiNetworkScanResult.writeToParcel produces.
        value.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<networkScanResult> {
        override fun createFromParcel(parcel: Parcel): networkScanResult = with(parcel) {
            // Rebuilding relies on ApiNetworkScanResult.CREATOR consuming that same layout from
            // the current parcel position.
            return networkScanResult(ApiNetworkScanResult.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<networkScanResult?> {
            return arrayOfNulls(size)
        }
    }
}

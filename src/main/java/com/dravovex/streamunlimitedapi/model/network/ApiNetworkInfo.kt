/*
 * Combines the overall network state, wired and wireless data, optional soft-AP data and optional
 * DNS and gateway address lists. Jackson builds it from JSON, and it is passed between Android
 * components as a Parcelable. writeToParcel writes each part in a fixed sequence and hands nested
 * objects to their own writeToParcel. createFromParcel reads them back in that same sequence
 * through each nested CREATOR. The parcel carries no field names, so a change to the order or
 * flags on one side must be made on the other side too.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNetworkInfo(
    @JsonProperty("state")
    val state: ApiNetworkState,
    @JsonProperty("wired")
    val wired: WiredInterface,
    @JsonProperty("wireless")
    val wireless: WirelessInterface,
    @JsonProperty("softAp")
    val softAp: SoftApInterface?,
    @JsonProperty("dns")
    val dns: List<ApiNetworkAddress>?, // DNS server list
    @JsonProperty("gateways")
    val gateways: List<ApiNetworkAddress>?, // GW list
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(state.name)
        // wired and wireless are non-null, so they are written inline with no presence flag and
        // are always read back.
        wired.writeToParcel(parcel, flags)
        wireless.writeToParcel(parcel, flags)
        if (softAp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            softAp.writeToParcel(parcel, flags)
        }
        // Lists are written as presence flag, size and the elements without per-element flags
        if (dns == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A null list writes only 0, while an empty list writes 1 and then size 0, so the two
            // cases stay distinct after reading. Two DNS entries give 1, 2 and then two address
            // records.
            parcel.writeInt(dns.size)
            for (address in dns) {
                address.writeToParcel(parcel, flags)
            }
        }
        if (gateways == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gateways.size)
            for (address in gateways) {
                address.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiNetworkInfo> {
        override fun createFromParcel(parcel: Parcel): ApiNetworkInfo {
            return ApiNetworkInfo(
                ApiNetworkState.valueOf(parcel.readString()!!),
                WiredInterface.CREATOR.createFromParcel(parcel),
                WirelessInterface.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SoftApInterface.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    // The size read from the parcel presizes the ArrayList, and repeat then reads
                    // exactly that many address records.
                    val size = parcel.readInt()
                    val list = ArrayList<ApiNetworkAddress>(size)
                    repeat(size) {
                        list.add(ApiNetworkAddress.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<ApiNetworkAddress>(size)
                    repeat(size) {
                        list.add(ApiNetworkAddress.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
            )
        }

        override fun newArray(size: Int): Array<ApiNetworkInfo?> {
            return arrayOfNulls(size)
        }
    }
}

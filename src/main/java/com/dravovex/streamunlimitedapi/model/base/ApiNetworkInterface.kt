/*
 * Holds one network interface's state, read from JSON by Jackson with unknown keys skipped, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the twelve fields in the same order. Each nullable Boolean,
 * enum or Int is preceded by a 1/0 presence flag, while strings and the DNS list rely on Parcel's
 * own null encoding. ApiNetworkProfile calls this codec inline, so changing the order here also
 * shifts every value read after an embedded interface.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNetworkInterface(
    @JsonProperty("connected") val connected: Boolean?,
    @JsonProperty("dhcp") val dhcp: Boolean?,
    @JsonProperty("ip") val ip: String?,
    @JsonProperty("netmask") val netmask: String?,
    @JsonProperty("gateway") val gateway: String?,
    @JsonProperty("dns") val dns: List<String>?,
    @JsonProperty("ssid") val ssid: String?,
    @JsonProperty("key") val key: String?,
    @JsonProperty("encryption") val encryption: NetworkProfileWirelessEncryption?,
    @JsonProperty("bssid") val bssid: String?,
    @JsonProperty("frequency") val frequency: Int?,
    @JsonProperty("signalLevel") val signalLevel: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNetworkInterface> =
            object : Parcelable.Creator<ApiNetworkInterface> {
                override fun createFromParcel(parcel: Parcel) =
                    ApiNetworkInterface(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt() != 0
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The enum travels by constant name, so renaming a constant makes
                            // older parcels unreadable; the !! relies on writeToParcel always
                            // writing a name after flag 1.
                            NetworkProfileWirelessEncryption.valueOf(parcel.readString()!!)
                        },
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<ApiNetworkInterface>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and each nullable non-string value gets a presence
     * int first: a frequency of 2412 is written as 1 then 2412, and a null frequency as a single
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (connected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (connected) 1 else 0)
        }
        if (dhcp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (dhcp) 1 else 0)
        }
        parcel.writeString(ip)
        parcel.writeString(netmask)
        parcel.writeString(gateway)
        // writeStringList encodes a null list itself, which createStringArrayList turns back into
        // null, so no presence flag is needed here.
        parcel.writeStringList(dns)
        parcel.writeString(ssid)
        parcel.writeString(key)
        if (encryption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(encryption.name)
        }
        parcel.writeString(bssid)
        if (frequency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(frequency)
        }
        if (signalLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(signalLevel)
        }
    }
}

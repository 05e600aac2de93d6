/*
 * Carries the soft access point settings of a network profile. Jackson fills it from JSON, and it
 * moves between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must always be changed together. CREATOR
 * is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields the device
 * sends do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NetworkProfileSoftApSettings(
    @JsonProperty("dhcpRangeFromval")
    val dhcpRangeFromval: String?,
    @JsonProperty("dhcpRangeToval")
    val dhcpRangeToval: String?,
    @JsonProperty("countryCodeval")
    val countryCodeval: String?,
    @JsonProperty("channelval")
    val channelval: Int?,
    @JsonProperty("ssidval")
    val ssidval: String?,
    @JsonProperty("apAddressval")
    val apAddressval: String?,
    @JsonProperty("apNetmaskval")
    val apNetmaskval: String?,
    @JsonProperty("apInterfaceval")
    val apInterfaceval: String?,
    @JsonProperty("vendorSpecificDataval")
    val vendorSpecificDataval: String?,
    @JsonProperty("bssidval")
    val bssidval: String?,
    @JsonProperty("domainName")
    val domainName: String?
) : Parcelable {
    /**
     * A Parcel holds no field names, so these reads must follow the same sequence as
     * writeToParcel; moving one field shifts every value after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag followed by the value
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dhcpRangeFromval)
        parcel.writeString(dhcpRangeToval)
        parcel.writeString(countryCodeval)

        // The channel is the only non-string field, so it is framed by a flag: channel 6 is
        // written as 1 then 6, and null as a single 0, which the Parcel constructor checks before
        // reading a second int.
        if (channelval == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(channelval)
        }

        parcel.writeString(ssidval)
        parcel.writeString(apAddressval)
        parcel.writeString(apNetmaskval)
        parcel.writeString(apInterfaceval)
        parcel.writeString(vendorSpecificDataval)
        parcel.writeString(bssidval)
        parcel.writeString(domainName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetworkProfileSoftApSettings> {
        override fun createFromParcel(parcel: Parcel): NetworkProfileSoftApSettings {
            return NetworkProfileSoftApSettings(parcel)
        }

        override fun newArray(size: Int): Array<NetworkProfileSoftApSettings?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one wireless scan entry read from JSON and lets it travel between Android components as a
 * Parcelable (it is also Serializable). Jackson fills the constructor from the named keys and
 * skips any unknown keys. writeToParcel and Creator.createFromParcel must keep the same field
 * order and markers. Strings are written as they are. Each nullable Int and the encryption enum is
 * preceded by an Int flag: 0 for null, 1 for present.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNetworkScanResult
    (
        @param:JsonProperty("ssid") @get:JsonProperty("ssid") val ssid: String?,
        @param:JsonProperty("bssid") @get:JsonProperty("bssid") val bssid: String?,
        @param:JsonProperty("frequency") @get:JsonProperty("frequency") val frequency: Int?,
        @param:JsonProperty("ies") @get:JsonProperty("ies") val ies: String?,
        @param:JsonProperty("signal") @get:JsonProperty("signal") val signal: Int?,
        @param:JsonProperty("encryption") @get:JsonProperty("encryption") val encryption: NetworkProfileWirelessEncryption?,
        @param:JsonProperty("channel") @get:JsonProperty("channel") val channel: Int?
) :
        Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNetworkScanResult> = Creator()
    }

    class Creator : Parcelable.Creator<ApiNetworkScanResult> {
        override fun createFromParcel(parcel: Parcel): ApiNetworkScanResult {
            val ssid = parcel.readString()
            val bssid = parcel.readString()
            // The flag is read first. For frequency 2400 the parcel holds 1 then 2400, while a
            // null frequency leaves a single 0 and no value.
            val frequency = if (parcel.readInt() == 0) null else parcel.readInt()
            val ies = parcel.readString()
            val signal = if (parcel.readInt() == 0) null else parcel.readInt()
            // The enum travels by its name, so valueOf throws if the reading side has no constant
            // with that name.
            val encryption = if (parcel.readInt() == 0) null else NetworkProfileWirelessEncryption.valueOf(parcel.readString()!!)
            val channel = if (parcel.readInt() == 0) null else parcel.readInt()
            return ApiNetworkScanResult(ssid, bssid, frequency, ies, signal, encryption, channel)
        }

        override fun newArray(size: Int): Array<ApiNetworkScanResult?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ssid)
        out.writeString(bssid)
        if(null == frequency) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(frequency)
        }
        out.writeString(ies)
        if(null == signal) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(signal)
        }
        if(null == encryption) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(encryption.name)
        }
        if(null == channel) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(channel)
        }
    }
}

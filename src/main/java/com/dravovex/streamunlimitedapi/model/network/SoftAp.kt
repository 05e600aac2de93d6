/*
 * Describes a soft access point by its name, BSSID and list of addresses. Jackson reads it from
 * JSON, and it can be passed between Android components as a Parcelable. Its address list uses the
 * same flag, size and element layout as ApiNetworkInfo's lists, and each element goes through
 * ApiNetworkAddress's own writer and CREATOR.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SoftAp(
    @JsonProperty("name")
    var name: String?, // name of Soft AP Interface
    @JsonProperty("bssid")
    var bssid: String?, // soft AP BSSID
    @JsonProperty("addresses")
    var addresses: List<ApiNetworkAddress>?, // list of IP address information
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(bssid)
        // addresses is a var, so Kotlin cannot smart-cast the property after the null check. The
        // local copy lets the null branch and the loop use one reference.
        val addresses = this.addresses
        if (addresses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addresses.size)
            for (address in addresses) {
                address.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SoftAp> {
        override fun createFromParcel(parcel: Parcel): SoftAp {
            return SoftAp(
                parcel.readString(),
                parcel.readString(),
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

        override fun newArray(size: Int): Array<SoftAp?> {
            return arrayOfNulls(size)
        }
    }
}

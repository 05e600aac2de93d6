/*
 * Models one IP address entry that Jackson reads from JSON, ignoring unknown keys, and that can be
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order, and ApiNetworkInfo and SoftAp write these records inline
 * in their own parcels.
 */
package com.dravovex.streamunlimitedapi.model.network

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNetworkAddress(
    @JsonProperty("ip")
    val ip: String?,
    @JsonProperty("protocol")
    val protocol: InternetProtocol,
    @JsonProperty("prefix")
    val prefix: Int?,
    @JsonProperty("dhcp")
    val dhcp: Boolean?, // dhcp status
    @JsonProperty("scope")
    val scope: Scope?, // address scope
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        // Protocol is non-null and is stored by its enum constant name, so a name the reader's
        // enum lacks makes valueOf throw IllegalArgumentException.
        parcel.writeString(protocol.name)
        // Nullable values are prefixed with a presence flag
        if (prefix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(prefix)
        }
        if (dhcp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is written as an Int. For example, prefix 24, dhcp true and scope null
            // give the ints 1, 24, 1, 1, 0 after the two strings.
            parcel.writeInt(if (dhcp) 1 else 0)
        }
        if (scope == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(scope.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiNetworkAddress> {
        override fun createFromParcel(parcel: Parcel): ApiNetworkAddress {
            // Kotlin evaluates arguments left to right, so each inline read takes values from the
            // parcel in the order writeToParcel wrote them.
            return ApiNetworkAddress(
                parcel.readString(),
                InternetProtocol.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Scope.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ApiNetworkAddress?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Groups a profile type, the wired and wireless interfaces, a list of wireless networks and soft
 * AP settings, read by Jackson with unknown keys ignored and passed between Android components as
 * a Parcelable. Nested objects are parceled inline through their own writeToParcel and
 * CREATOR.createFromParcel instead of Parcel's generic Parcelable helpers, so no class name is
 * written and the reader must know each type. Every field is preceded by a 1/0 presence flag, and
 * createFromParcel must read in exactly the order writeToParcel writes.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNetworkProfile(
    @JsonProperty("type") val type: ApiNetworkProfileType?,
    @JsonProperty("wired") val wired: ApiNetworkInterface?,
    @JsonProperty("wireless") val wireless: ApiNetworkInterface?,
    @JsonProperty("wirelessNetworks") val wirelessNetworks: List<ApiNetworkInterface>?,
    @JsonProperty("softApSettings") val softApSettings: NetworkProfileSoftApSettings?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNetworkProfile> =
            object : Parcelable.Creator<ApiNetworkProfile> {
                override fun createFromParcel(parcel: Parcel) =
                    ApiNetworkProfile(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The type is stored by name; a 0 flag gives null rather than the
                            // Jackson default constant.
                            ApiNetworkProfileType.valueOf(parcel.readString()!!)
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ApiNetworkInterface.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            ApiNetworkInterface.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The list arrives as a count followed by each element inline, for
                            // example flag 1, count 2, then two interface records. A count of 0
                            // yields an empty list, which differs from null (flag 0).
                            val size = parcel.readInt()
                            val wirelessNetworks = ArrayList<ApiNetworkInterface>(size)
                            for (i in 0 until size) {
                                wirelessNetworks.add(
                                    ApiNetworkInterface.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                            wirelessNetworks
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // Soft AP settings are read by their own CREATOR, which must consume
                            // exactly what their writeToParcel wrote, or later reads from the same
                            // parcel misalign.
                            NetworkProfileSoftApSettings.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<ApiNetworkProfile>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        if (wired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wired.writeToParcel(parcel, flags)
        }
        if (wireless == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wireless.writeToParcel(parcel, flags)
        }
        if (wirelessNetworks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many inline interface
            // records follow.
            parcel.writeInt(wirelessNetworks.size)
            for (n in wirelessNetworks) {
                n.writeToParcel(parcel, flags)
            }
        }

        if (softApSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            softApSettings.writeToParcel(parcel, flags)
        }
    }
}

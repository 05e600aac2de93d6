/*
 * Holds an optional AirPlay badge that can be read from JSON and passed through an Android Parcel.
 * The parcel form is a presence int, 0 for null and 1 otherwise, followed by the enum constant's
 * name when present. createFromParcel reverses this with valueOf.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiQuality(
    @JsonProperty("airplayBadging")
    @get:JsonProperty("airplayBadging")
    var airplayBadging: ApiAirplayBadging?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (airplayBadging == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // This writes the constant name, such as DOLBY_ATMOS, rather than the JSON value
            // "Dolby Atmos", because valueOf on the reading side matches only names.
            parcel.writeString(airplayBadging?.name);
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiQuality> = object : Parcelable.Creator<ApiQuality> {
            override fun createFromParcel(parcel: Parcel): ApiQuality {
                return ApiQuality(
                    airplayBadging = if (parcel.readInt() == 0) null else ApiAirplayBadging.valueOf(parcel.readString()!!),
                )
            }
            override fun newArray(size: Int): Array<ApiQuality?> {
                return arrayOfNulls(size)
            }
        }
    }
}

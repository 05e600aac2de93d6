/*
 * Holds a default volume paired with an optional physical source, read and written as JSON through
 * Jackson with unknown fields ignored, and passed between Android components as a parcel.
 * writeToParcel and Creator must keep the same field order: a presence flag, then the source name
 * if present, then the volume.
 */
package com.dravovex.streamunlimitedapi.model.base

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiDefaultVolumeSettings(
    @get:JsonProperty("kefPhysicalSource")
    @param:JsonProperty("kefPhysicalSource")
    val kefPhysicalSource: ApiPhysicalSource?,
    @get:JsonProperty("defaultVolume")
    @param:JsonProperty("defaultVolume")
    val defaultVolume: Int
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null source is written as a 0 flag with no name, so the reader knows not to read a
        // string.
        if (kefPhysicalSource == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(kefPhysicalSource.name)
        }

        out.writeInt(defaultVolume)
    }

    class Creator : Parcelable.Creator<ApiDefaultVolumeSettings> {
        override fun createFromParcel(parcel: Parcel): ApiDefaultVolumeSettings {
            // Fields are read in the order they were written. For example, a parcel holding 1, a
            // source name and 40 gives that source with volume 40.
            return ApiDefaultVolumeSettings(
                kefPhysicalSource = if (parcel.readInt() == 0) null else ApiPhysicalSource.valueOf(parcel.readString()!!),
                defaultVolume = parcel.readInt()
            )
        }
        override fun newArray(i: Int): Array<ApiDefaultVolumeSettings?> = arrayOfNulls(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiDefaultVolumeSettings> = Creator()
    }
}

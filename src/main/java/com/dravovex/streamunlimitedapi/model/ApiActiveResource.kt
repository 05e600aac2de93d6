/*
 * Wraps an optional playback quality so it can be read from JSON and passed through an Android
 * Parcel. Writing emits a presence int, 0 for null and 1 otherwise, followed by the quality's own
 * fields. The CREATOR reads that int and, when it is nonzero, hands the rest to
 * ApiQuality.CREATOR.
 */
package com.dravovex.streamunlimitedapi.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiActiveResource(
    @JsonProperty("quality")
    @get:JsonProperty("quality")
    val quality: ApiQuality?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (quality == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The nested fields are written inline with no class marker, so reading must call
            // ApiQuality.CREATOR directly, exactly as createFromParcel does.
            quality.writeToParcel(parcel, flags);
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiActiveResource> = object : Parcelable.Creator<ApiActiveResource> {
            override fun createFromParcel(parcel: Parcel): ApiActiveResource {
                return ApiActiveResource(
                    quality = if (parcel.readInt() == 0) null else ApiQuality.CREATOR.createFromParcel(parcel),
                )
            }
            override fun newArray(size: Int): Array<ApiActiveResource?> {
                return arrayOfNulls(size)
            }
        }
    }
}

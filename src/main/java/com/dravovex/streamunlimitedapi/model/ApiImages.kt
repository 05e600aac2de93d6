/*
 * Carries a JSON-mapped image list and writes it to an Android Parcel as a count followed by each
 * image's own parcel form. The companion creator reads that same layout back in the same order, so
 * the writer and reader must change together.
 */
package com.dravovex.streamunlimitedapi.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiImages(
    @JsonProperty("images") val images: List<ApiImage>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiImages?> {
        override fun createFromParcel(parcel: Parcel): ApiImages {
            val size = parcel.readInt()
            val images = ArrayList<ApiImage>(size)
            for (i in 0 until size) {
                // Each call consumes exactly one image from the parcel, so the count read above
                // must match what writeToParcel wrote.
                images.add(parcelableCreator<ApiImage>().createFromParcel(parcel))
            }

            return ApiImages(images)
        }

        override fun newArray(size: Int): Array<ApiImages?> {
            return arrayOfNulls(size)
        }
    }
}

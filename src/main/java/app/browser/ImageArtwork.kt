/*
 * Image source that is identified only by its URL string.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.media.ImageSource

data class ImageArtwork(
    val url: String,
) : ImageSource(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The URL is the only value written to the parcel, and toString shows it in the form
        // Image(url=...).
        dest.writeString(url)
    }

    override fun toString(): String = "Image(url=$url)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageArtwork> = ModelCreator(14)
    }
}

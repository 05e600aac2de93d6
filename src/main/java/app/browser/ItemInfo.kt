/*
 * Bundles an item's artwork, artwork placeholder, title, artist, stream format and additional
 * info, and writes them to a Parcel in declaration order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.StreamFormat

data class ItemInfo(
    val artwork: String?,
    val artworkPlaceholder: Int,
    val itemTitle: String?,
    val itemArtist: String?,
    val streamFormat: StreamFormat?,
    val additionalInfo: ItemAdditionalInfo?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeString accepts null, so the nullable strings need no presence flag, unlike the two
        // nested objects below.
        writeString(artwork)
        writeInt(artworkPlaceholder)
        writeString(itemTitle)
        writeString(itemArtist)
        // Nested objects are written inline through their own writeToParcel after a 0 or 1 flag.
        // The reader must therefore read the flag and then the nested fields directly, not through
        // readParcelable.
        if (streamFormat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            streamFormat.writeToParcel(this, flags)
        }
        if (additionalInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            additionalInfo.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemInfo> = ModelCreator(1)
    }
}

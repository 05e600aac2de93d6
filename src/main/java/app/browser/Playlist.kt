/*
 * Parcelable playlist made of an id and a title string, followed by an optional Artwork that is
 * encoded behind a presence flag.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class Playlist(
    val id: String,
    val title: String,
    val artwork: Artwork?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // A written 0 means no artwork follows; a written 1 is followed by the Artwork's id and
        // service strings.
        if (artwork == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            artwork.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Playlist> = ModelParcelCreator(27)
    }
}

/*
 * Parcelable pair of an id and a service string, written to the parcel in that order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class Artwork(
    val id: String,
    val service: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id goes first and the service second, so the creator has to read the two strings
        // back in that same order.
        dest.writeString(id)
        dest.writeString(service)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Artwork> = ModelParcelCreator(26)
    }
}

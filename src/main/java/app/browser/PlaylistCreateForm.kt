/*
 * Parcelable form holding an id, a title, a TextField and a submit Action, with each nested object
 * writing its own fields inline into the same parcel.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class PlaylistCreateForm(
    val id: String,
    val title: String,
    val textField: TextField,
    val submitAction: Action,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Both nested values are non-null, so unlike Playlist's artwork they are written with no
        // presence flag, and the TextField must be read before the Action.
        textField.writeToParcel(dest, flags)
        submitAction.writeToParcel(dest, flags)
    }

    override fun toString(): String =
        "BrowserPlaylistCreateForm(id=$id, title=$title, textField=$textField, submitAction=$submitAction)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistCreateForm> = ModelParcelCreator(23)
    }
}

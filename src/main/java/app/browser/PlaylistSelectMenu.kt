/*
 * Parcelable menu holding an id, a title, a playlistId, a list of Playlist entries and a
 * submitActionId, written in that order.
 */
package app.browser

import android.os.Parcel
import android.os.Parcelable
import app.streamapi.parcel.ModelParcelCreator

data class PlaylistSelectMenu(
    val id: String,
    val title: String,
    val playlistId: String,
    val playlists: List<Playlist>,
    val submitActionId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(playlistId)
        // The list is length-prefixed: with two playlists the int 2 is written, then each
        // playlist's fields back to back, and an empty list writes just 0.
        dest.writeInt(playlists.size)
        playlists.forEach { it.writeToParcel(dest, flags) }
        // submitActionId comes after the list, so a reader must consume every playlist before it
        // can reach this string.
        dest.writeString(submitActionId)
    }

    override fun toString(): String =
        "BrowserPlaylistSelectMenu(id=$id, title=$title, playlistId=$playlistId, playlists=$playlists, submitActionId=$submitActionId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistSelectMenu> = ModelParcelCreator(25)
    }
}

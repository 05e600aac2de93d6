package app.browser

import app.collections.util.AppHelpers

public data class PlaylistCreateForm2(
    val browserPlaylistCreateForm: PlaylistCreateForm,
) : AppHelpers() {
    /**
     * Output uses the name PlaylistCreateForm, without the 2.
     */
    override fun toString(): String = "PlaylistCreateForm(browserPlaylistCreateForm=$browserPlaylistCreateForm)"
}

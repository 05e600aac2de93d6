/*
 * Context content that wraps a PlaylistCreateForm, printed under the label PlaylistCreateForm.
 */
package app.browser


public data class PlaylistCreateForm2(
    val form: PlaylistCreateForm,
) : ContextContent() {
    override fun toString(): String = "PlaylistCreateForm(browserPlaylistCreateForm=$form)"
}

/*
 * Context content that carries a PlaylistSelectMenu; equality compares only that menu.
 */
package app.browser


public data class PlaylistSelector(
    public val playlistSelectMenu: PlaylistSelectMenu,
) : ContextContent()

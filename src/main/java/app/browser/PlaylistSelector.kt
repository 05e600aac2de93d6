package app.browser

import app.collections.util.AppHelpers

/**
 * The generated equals and hashCode cover only playlistSelectMenu.
 */
public data class PlaylistSelector(
    public val playlistSelectMenu: PlaylistSelectMenu,
) : AppHelpers()

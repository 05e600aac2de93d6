/*
 * Holds album art as an optional placeholder, optional icon and thumbnail strings.
 */
package app.media

internal data class AlbumArt(
        val placeholder: Int?,
        val icon: String?,
        val thumbnails: List<String>
)

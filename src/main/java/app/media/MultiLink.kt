package app.media

/**
 * Image source with several thumbnails; equality compares list contents.
 */
internal data class MultiLink(
        val thumbnails: List<Thumbnail>
) : ImageSource()

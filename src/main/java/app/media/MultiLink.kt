/*
 * An ImageSource that carries several Thumbnail values, compared by value.
 */
package app.media

import com.dravovex.connect.model.Thumbnail

internal data class MultiLink(
        val thumbnails: List<Thumbnail>
) : ImageSource()

package app.mediabrowser

import android.os.Bundle
import app.browse.BrowserMediaDirectoryFragment

/** Lists the radio or podcast favourites the speaker keeps, as rows of their favourites path. */
class FavoritesFragment : BrowserMediaDirectoryFragment() {
    private val mediaType: MediaType by lazy { MediaType.valueOf(requireArguments().getString(ARG_MEDIA_TYPE)!!) }

    override val directoryPath: String by lazy { mediaType.favoritesPath.path }

    companion object {
        private const val ARG_MEDIA_TYPE = "media_type"

        fun create(mediaType: MediaType) = FavoritesFragment().apply {
            arguments = Bundle().apply { putString(ARG_MEDIA_TYPE, mediaType.name) }
        }
    }
}

package artwork

import app.media.AlbumArt
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode

object ArtworkUtils {
    /**
     * The placeholder drawn for this kind of item while its image loads, and the item's own
     * image address.
     */
    internal fun getArtwork(roles: ApiRoles): AlbumArt {
        val placeholder = when {
            roles.isRadio -> R.drawable.ic_music_context_radio_placeholder
            roles.id.isPodcastEpisode -> R.drawable.ic_music_context_podcast_placeholder
            else -> R.drawable.ic_music_context_track_placeholder
        }
        return AlbumArt(placeholder, roles.icon, listOfNotNull(roles.icon))
    }
}

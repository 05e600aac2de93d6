package app.audio

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Represents the complete state of the media player.
 *
 * @property contentType The type of the content being played.
 * @property musicQuality The quality of the music.
 * @property musicService The music service being used.
 * @property state The current playback state.
 * @property controls The available player controls.
 * @property trackRoles The roles associated with the current track.
 * @property mediaRoles The roles associated with the current media.
 * @property contextPath The context path of the current media.
 * @property favorite Not set; always null.
 * @property isHires True if the current track is hi-res.
 * @property trackTime The time of the track.
 * @property title The title of the current track.
 * @property metaLongDescription The long description from the metadata.
 * @property metaAlbum The album from the metadata.
 * @property metaArtist The artist from the metadata.
 * @property metaAlbumArtUrl The album art URL from the metadata.
 * @property errorMessage An error message, if any.
 * @property isFromPlayQueue True if the track is from the play queue.
 */
internal data class PlayerData(
    val trackRoles: ApiRoles?,
    val mediaRoles: ApiRoles?,
    val title: String?,
    val musicService: MusicService?,
    val musicQuality: MusicQuality?,
    val isHires: Boolean?,
    val metaLongDescription: String?,
    val metaAlbum: String?,
    val metaArtist: String?,
    val metaAlbumArtUrl: String?,
    val trackTime: Long?,
    val contextPath: ApiPath?,
    val favorite: Boolean? = null,
    val contentType: PlaybackSource?,
    val isFromPlayQueue: Boolean,
    val state: PlaybackStatus,
    val controls: PlayerControls,
    val errorMessage: String?
) {
    /**
     * Empty companion lets factories and mappers be declared elsewhere as PlayerData.Companion
     * extensions. Only favorite has a default, so every other field, nulls included, must be
     * passed explicitly. As a data class, copy() changes single fields and equality compares all
     * of them.
     */
    companion object
}

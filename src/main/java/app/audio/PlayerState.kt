package app.audio

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Represents the complete state of the current state of the player.
 *
 * @property contentType The type of content being played. May be `null` if there is no valid media source.
 * @property musicQuality The music quality of the current track. May be `null` if the information is not available.
 * @property musicService The music service currently used for playback. May be `null` if not playing from a music service.
 * @property playbackState The current playback state.
 * @property availableControls The configuration of player controls, available in this state.
 * @property trackRoles The roles associated with the current track.
 * @property mediaRoles The roles associated with the current media.
 * @property contextPath The playback context path.
 * @property favorite Not set; always null.
 * @property isHires Indicates if the current track is Hi-Res. May be `null` if information is not available.
 * @property trackDuration The duration of the current track. May be `null` if the data is unknown.
 * @property artistName The artist name for track metadata. May be `null` if not available.
 * @property albumArtUrl URL to the album cover image. May be `null` if not available.
 * @property albumTitle Current album for metadata. May be `null` if not available.
 * @property trackTitle The track title for the metadata. May be `null` if not available.
 * @property longDescription The long description of the track. May be `null` if not available.
 * @property errorMessage Error message if playback error occurred. May be `null` if there is no error.
 * @property isFromPlayQueue If the track is from the play queue.
 */
data class PlayerState(
    val trackRoles: ApiRoles?,
    val mediaRoles: ApiRoles?,
    val musicService: MusicService?,
    val artistName: String?,
    val albumArtUrl: String?,
    val albumTitle: String?,
    val trackTitle: String?,
    val longDescription: String?,
    val musicQuality: MusicQuality?,
    val isHires: Boolean?,
    val contextPath: ApiPath?,
    val favorite: Boolean? = null,
    val contentType: PlaybackSource?,
    val isFromPlayQueue: Boolean,
    val playbackState: PlaybackStatus,
    val trackDuration: Long?,
    val availableControls: PlayerControls,
    val errorMessage: String?
) {
    /**
     * Empty companion so the mapping from the speaker's play data can be declared beside the
     * repository that reads it.
     */
    companion object
}

package app.audio

import app.player.ResourceSelector
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData

/**
 * Maps the speaker's play data to what the player shows. The rating controls need a request of
 * their own, so [ratingControls] is asked with the data's rating path.
 */
suspend fun PlayerState.Companion.fromPlayLogicData(
    data: ApiPlayLogicData,
    ratingControls: suspend (String?) -> RatingControls?,
): PlayerState {
    val track = data.trackRoles
    val metaData = track?.mediaData?.metaData
    val controls = data.controls
    val modes = controls?.playMode
    return PlayerState(
        trackRoles = track,
        mediaRoles = data.mediaRoles,
        // The service is the one the track's id names, e.g. "tidal" in airable://tidal/album/1.
        musicService = (track?.id as? ApiId.Airable)?.let { id -> MusicService.entries.firstOrNull { it.name.equals(id.serviceId, ignoreCase = true) } },
        artistName = metaData?.artist,
        albumArtUrl = track?.icon,
        albumTitle = metaData?.album,
        trackTitle = track?.title,
        longDescription = track?.longDescription,
        // The badge names the format of the stream the speaker plays, its first resource.
        musicQuality = track?.mediaData?.resources?.firstOrNull()?.let { ResourceSelector.formatSelector(it) as MusicQuality? },
        isHires = null,
        contextPath = data.contextPath?.let { ApiPath(it) },
        contentType = if (data.mediaRoles?.audioType == ApiRolesAudioType.audioBroadcast ||
            track?.audioType == ApiRolesAudioType.audioBroadcast
        ) PlaybackSource.RADIO else null,
        isFromPlayQueue = data.queuePath == PlaylistsPaths.playQueue.path,
        playbackState = PlaybackStatus.of(data.state),
        trackDuration = data.status?.duration,
        availableControls = PlayerControls(
            pause = controls?.pause ?: false,
            next = controls?.next_ ?: false,
            previous = controls?.previous ?: false,
            seekTime = controls?.seekTime ?: false,
            like = controls?.like ?: false,
            dislike = controls?.dislike ?: false,
            ratingControls = ratingControls(data.ratingPath),
            supportedPlayModeControls = if (modes == null) PlayLogicPlayModesSupported() else PlayLogicPlayModesSupported(
                modes.shuffle,
                modes.repeatOne,
                modes.shuffleRepeatOne,
                modes.repeatAll,
                modes.shuffleRepeatAll,
            ),
        ),
        errorMessage = data.error,
    )
}

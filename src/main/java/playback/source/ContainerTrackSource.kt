package playback.source

import com.dravovex.connect.player.playqueue.model.PlayQueueTaskRequest
import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * A track at [offset] inside a container of [limit] rows; the container is played from that track.
 */
sealed class ContainerTrackSource(
    val containerApiRoles: ApiRoles,
    val trackApiRoles: ApiRoles,
    val offset: Int,
    val limit: Int,
    val shuffle: Boolean,
) : PlaybackSource() {
    override val roles: ApiRoles get() = trackApiRoles

    /** The track's row in the container. */
    val position: Int get() = offset

    val index: Int get() = offset

    /** The request that queues the whole container and starts it at this track. */
    fun toPlayDirectory() = PlayQueueTaskRequest.PlayDirectory(
        plid = PlayQueueTaskRequest.PLAY_QUEUE,
        directoryRoles = containerApiRoles,
        apiRow = trackApiRoles,
        trackIndex = position,
        shuffle = shuffle,
    )

    override fun toString(): String =
        "${javaClass.simpleName}(containerApiRoles=$containerApiRoles, trackApiRoles=$trackApiRoles, offset=$offset, limit=$limit, shuffle=$shuffle)"
}

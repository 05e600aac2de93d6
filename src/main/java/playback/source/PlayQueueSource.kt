/*
 * Playback source for a position in the play queue, holding container and track roles.
 */
package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class PlayQueueSource(
    val containerApiRoles: ApiRoles,
    val trackApiRoles: ApiRoles,
    val position: Int
) : PlaybackSource() {
    /**
     * Only the track roles are exposed here; the container roles are kept but do not reach roles.
     */
    override val roles: ApiRoles get() = trackApiRoles

    override fun toString(): String =
        "FromPlayQueue(containerApiRoles=$containerApiRoles, trackApiRoles=$trackApiRoles, position=$position)"
}

package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * What the user asked to play: a single program or station, a track inside a container, or an
 * entry of the speaker's play queue. [roles] are the roles of the item itself.
 */
sealed class PlaybackSource {
    abstract val roles: ApiRoles
}

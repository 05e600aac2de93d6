/*
 * Container track source that forwards offset, limit, container and track roles and the shuffle
 * flag unchanged, by name, to ContainerTrackSource.
 */
package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

class PagedPlaylistSource(
    offset: Int,
    limit: Int,
    containerApiRoles: ApiRoles,
    trackApiRoles: ApiRoles,
    shuffle: Boolean
) : ContainerTrackSource(
    containerApiRoles = containerApiRoles,
    trackApiRoles = trackApiRoles,
    offset = offset,
    limit = limit,
    shuffle = shuffle
)

package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * A track picked from a browsed container of [totalRowsCount] rows.
 */
class TrackSource(
    containerRoles: ApiRoles,
    apiRow: ApiRoles,
    position: Int,
    totalRowsCount: Int,
    shuffle: Boolean,
) : ContainerTrackSource(containerRoles, apiRow, position, totalRowsCount, shuffle)

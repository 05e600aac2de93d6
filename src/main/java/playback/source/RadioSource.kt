package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

/**
 * A radio station, played as a broadcast.
 */
sealed class RadioSource(apiRoles: ApiRoles) : ProgramSource(apiRoles)

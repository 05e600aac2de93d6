/*
 * Program source that forwards its ApiRoles unchanged to ProgramSource.
 */
package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class DeezerProgram(override val apiRoles: ApiRoles) : ProgramSource(apiRoles)

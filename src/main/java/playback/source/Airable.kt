/*
 * Radio source that passes its ApiRoles straight to RadioSource and exposes them.
 */
package playback.source

import com.dravovex.streamunlimitedapi.model.ApiRoles

data class Airable(override val apiRoles: ApiRoles) : RadioSource(apiRoles)

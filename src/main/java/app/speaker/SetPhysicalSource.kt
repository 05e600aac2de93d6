/*
 * Writes a physical source to the path, wrapped in kefPhysicalSource, returning the result of
 * api.setValue without inspecting it.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

class SetPhysicalSource(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(value: ApiPhysicalSource) = api.setValue(path, kefPhysicalSource(value))
}

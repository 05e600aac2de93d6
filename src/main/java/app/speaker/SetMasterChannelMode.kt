/*
 * Writes a master channel mode to the path, wrapped in kefMasterChannelMode, returning the result
 * of api.setValue without inspecting it.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefMasterChannelMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

class SetMasterChannelMode(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(value: MasterChannelMode) = api.setValue(path, kefMasterChannelMode(value))
}

/*
 * Wraps a CableMode as a kefCableMode value and writes it to the fixed path through the client,
 * returning setValue's result.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefCableMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode

class CableModeSender(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(cableMode: CableMode) = api.setValue(path, kefCableMode(cableMode))
}

/*
 * Writes a Boolean to the path, wrapped as bool_, returning whatever api.setValue returns.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class SetBoolValue(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(value: Boolean) = api.setValue(path, bool_(value))
}

/*
 * Writes a Locale to one fixed path as a string_ holding Locale.toString(), for example "en_GB",
 * and returns the client's result.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import java.util.Locale

class LocaleWriter(
    private val client: ApiClient,
    private val path: ApiPath,
) {
    suspend fun write(value: Locale) =
        client.setValue(path, string_(value.toString()))
}

/*
 * Writes a locale to the configured path as a string item holding Locale.toString(), for example
 * en_US for English in the United States.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import java.util.Locale

internal class SetLocaleCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    suspend operator fun invoke(locale: Locale) =
        api.setValue(
            path = path,
            value = string_(locale.toString())
        )
}

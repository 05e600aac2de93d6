package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import java.util.Locale

class StringEventLocaleMapper(private val api: ApiClient, private val path: ApiPath) {

    /**
     * A language_country string becomes the Locale's language and country; an event string avoids
     * the read, otherwise the path is read.
     */
    suspend operator fun invoke(event: ApiEvent?): Result<Locale, Throwable> {
        val value = event?.itemValue as? string_
        return if (value != null) {
            Ok(toLocale(value.value))
        } else {
            when (val query = api.getValue(path)) {
                is Ok -> Ok(toLocale((query.value as string_).value))
                is Err -> Err(query.error)
            }
        }
    }
}

/*
 * Gets network info for a fixed path. It prefers a networkInfo value carried by the event and
 * otherwise queries the path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkInfo
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo

class NetworkInfoEventMapper(private val api: ApiClient, private val path: ApiPath) {

    suspend operator fun invoke(event: ApiEvent?): Result<ApiNetworkInfo?, Throwable> {
        // The safe cast gives null for a null event or for any other value type, so the path is
        // queried.
        val value = event?.itemValue as? networkInfo
        if (value != null) {
            return app.result2.Ok(value.value)
        }
        return when (val query = api.getValue(path)) {
            is app.result2.Ok -> {
                // A queried value that is not networkInfo throws ClassCastException instead of
                // returning Err.
                val result = (query.value as networkInfo).value
                app.result2.Ok(result)
            }

            is app.result2.Err -> {
                // A failed query is returned unchanged, keeping its original error.
                query
            }
        }
    }
}

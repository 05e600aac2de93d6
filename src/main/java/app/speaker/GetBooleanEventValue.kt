package app.speaker

import app.result2.map
import app.api.ApiClient
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Both branches give nested results; a fetch error is carried in the inner Err.
 */
suspend fun ApiClient.GetBooleanEventValue(path: ApiPath, event: ApiEvent?) = when (event) {
    is ApiEvent -> when (val itemValue = event.itemValue) {
        is bool_ -> Ok(Ok(itemValue.value))
        else -> null
    }

    else -> null
    // A fetch error stays inside the outer Ok as the inner Err.
} ?: Ok(getValue(path).map { itemValue -> (itemValue as bool_).value })

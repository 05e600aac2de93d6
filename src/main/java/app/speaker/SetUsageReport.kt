/*
 * Sends the usage-report flag as a bool_ request to its set path.
 */
package app.speaker

import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

suspend fun SpeakerSettings.SetUsageReport(value: Boolean?) = when (value) {
    // Null sends nothing, and a null reply from request also yields Ok(null).
    null -> Ok(null)
    else -> client.request(ApiActionReply::class.java, ApiPath.googleCastSetUsageReportPath, bool_(value))
        ?: Ok(null)
}

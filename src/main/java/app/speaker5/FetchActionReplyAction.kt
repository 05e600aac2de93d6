/*
 * Requests an ApiActionReply for the given path through the client's generic request call.
 */
package app.speaker5

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath

suspend fun ApiClient.fetchActionReplyAction(apiPath: ApiPath) =
    request(ApiActionReply::class.java, apiPath, true)

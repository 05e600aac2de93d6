/*
 * Sends a request to the given path and parses the reply as an ApiActionReply.
 */
package app.wifi

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath

suspend fun ApiClient.sendActionRequest(path: ApiPath) =
	request(ApiActionReply::class.java, path, true)

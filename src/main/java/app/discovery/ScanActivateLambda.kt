/*
 * Sends one request for the given path to the speaker, expecting an ApiActionReply, and returns
 * the result unchanged so a caller such as ScanActivateCollector can react to failure.
 */
package app.discovery

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.CoroutineScope

internal class ScanActivateLambda(
    val speakerApi: ApiClient,
    val path: ApiPath
) : suspend (CoroutineScope) -> Result<*, Throwable> {

    override suspend operator fun invoke(scope: CoroutineScope): Result<*, Throwable> {
        return speakerApi.request(ApiActionReply::class.java, path, true)
    }
}

/*
 * Writes the speaker name as the value at the Wi-Fi key path, then requests the connect path on
 * the client's dispatcher and returns that Result.
 */
package app.discovery

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import kotlinx.coroutines.withContext

suspend fun SpeakerConnector2.wifiKeyConnect(
    speakerName: String,
    path: String
): Result<*, *>? {
    // A missing client or a null setData response returns null rather than Err.
    val speakerClient = speakerClient ?: return null
    val pathRoot = speakerClient.setData(
        Unit::class.java,
        ApiPath.wifiKey,
        ApiRolesKey.value,
        string_(speakerName)
    ) ?: return null
    when (pathRoot) {
        is Ok -> {}
        is Err -> return pathRoot
    }
    connecting = true
    // Reads the client again after the key was set
    val connectClient = this.speakerClient ?: return Err(RuntimeException())
    // For example, a path of "/wifi" gives "/wifi/connect".
    val connectPath = ApiPath("$path/connect")
    // A null from getDataAll also becomes Err(RuntimeException()).
    return withContext(connectClient.dispatcher) {
        connectClient.getDataAll(connectPath)
    } ?: Err(RuntimeException())
}

/*
 * Fetches speaker info and the log file in parallel inside one coroutineScope and returns both; a
 * failure in either job cancels the other.
 */
package app.speaker4

import android.content.Context
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DeviceInfoCollector(private val context: Context, private val logStore: FirmwareRepository) {
    suspend fun collect(): Pair<SupportSpeakerInfo?, File?> = coroutineScope {
        val infoJob = async { requestSpeakerInfo(logStore) }
        val logsJob = async { LogsLoader(context, logStore).load() }
        Pair(infoJob.await(), logsJob.await())
    }
}

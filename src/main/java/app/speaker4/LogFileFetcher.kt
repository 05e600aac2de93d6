/*
 * Asks the connected speaker to create a log file and streams it into a directory, reporting each
 * stage as a DownloadEvent on a producer channel. getLogFile sends Error when no speaker URL is
 * available. Otherwise it sends Progress(null, null), then Progress with the local file name, and
 * delegates the copy to StreamCopier on the IO dispatcher. StreamCopier sends percent updates on
 * the same channel, and the run ends with Done, or with Error on any exception.
 */
package app.speaker4

import app.speaker5.toSpeakerUrl
import com.dravovex.connect.logging.NoSpeakerConnectedException
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import timber.log.Timber
import java.io.File
import java.time.LocalDateTime

class LogFileFetcher(
    private val repository: FirmwareRepository,
    private val directory: File
) {
    suspend fun getLogFile(eventCollector: ProducerScope<DownloadEvent>) {
        try {
            val state = repository.speakerState.firmwareFlow.value
            val speaker = state?.device
            val url = if (state != null && speaker != null) {
                speaker.toSpeakerUrl()
            } else {
                null
            }

            if (url == null) {
                eventCollector.trySend(Error(NoSpeakerConnectedException("No connection with speaker")))
            } else {
                // The first Progress carries neither a name nor a percentage, because it is sent
                // before the log file exists on the speaker.
                eventCollector.trySend(Progress(null, null))
                val retrofit = Retrofit.Builder().apply {
                    baseUrl(url.apiUrl.normalUrl)
                    client(repository.client)
                    addConverterFactory(JacksonConverterFactory.create(repository.objectMapper))
                }.build()
                val speakerApi: SpeakerApi = retrofit.create(SpeakerApi::class.java)
                val createFileResponse: ApiActionReply = speakerApi.setData(
                    "activate",
                    "systemmanager:/createLogFile",
                    "1"
                )
                val path: ApiPath = createFileResponse.result!!.path!!
                val remoteFilePath = "/file/stream/${path.path}"
                // Only the first dot is replaced, so "/file/stream/x/sys.tar.gz" becomes
                // "sys_<time>.tar.gz"; a name with no dot gets no timestamp.
                val indexOfPrefix = remoteFilePath.lastIndexOf("/")
                // Local file name gets the current time inserted before its extension
                val remoteFilePathSuffix = remoteFilePath.substring(indexOfPrefix)
                    .substringAfterLast("/")
                    .replaceFirst(".", "_${LocalDateTime.now()}.")
                eventCollector.trySend(Progress(remoteFilePathSuffix, null))
                val file: File = withContext(Dispatchers.IO) {
                    // The full remote path is streamed, while the timestamped name is used both
                    // for the local file and in progress events.
                    StreamCopier(
                        api = speakerApi,
                        directory = directory,
                        streamPath = remoteFilePath,
                        fileName = remoteFilePathSuffix,
                        eventCollector = eventCollector
                    ).copyStreamToFile()
                }
                eventCollector.trySend(Done(file))
            }
        } catch (e: Exception) {
            Timber.d(e, "Failed to download file from speaker")
            eventCollector.trySend(Error(e))
        }
        // Suspends until the consumer closes the channel, so the producer stays open after its
        // final event and getLogFile returns only then.
        eventCollector.awaitClose()
    }
}

/*
 * Asks the connected speaker to create a log file and downloads it into the given local file,
 * returning that file or null. downloadLog reads the current firmware state from the repository
 * and builds a Retrofit SpeakerApi on the speaker's API URL, using the repository's client and
 * object mapper. It triggers createLogFile through setData, streams the path from the reply, and
 * hands the body to saveLogBody.
 */
package app.speaker4

import app.speaker5.toSpeakerUrl
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

class LogFileDownloader(
    private val repository: FirmwareRepository,
    private val destinationFile: File
) {
    suspend fun downloadLog(): File? {
        return try {
            val state = repository.speakerState.firmwareFlow.value
            val speaker = state?.device
            // A URL is built only when both the state and its device are present; otherwise the
            // method returns null without any network call.
            val url = if (state != null && speaker != null) {
                speaker.toSpeakerUrl()
            } else {
                null
            }

            if (url == null) {
                null
            } else {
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
                // A reply without a result or path throws here, and the generic catch below turns
                // that into a null return.
                val path: ApiPath = createFileResponse.result!!.path!!
                val remoteFilePath = "/file/stream/${path.path}"
                val streamResponseBody: ResponseBody = speakerApi.fetchStream(remoteFilePath)
                val indexOfPrefix = remoteFilePath.lastIndexOf("/")
                // For "/file/stream/x/log.zip" the suffix is "/log.zip", which keeps its leading
                // slash.
                val remoteFilePathSuffix = remoteFilePath.substring(indexOfPrefix)

                repository.saveLogBody(destinationFile, streamResponseBody, remoteFilePathSuffix)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still cancels instead of
            // receiving null.
            throw e
        } catch (e: Exception) {
            Timber.d(e, "Failed to download file from speaker")
            null
        }
    }
}

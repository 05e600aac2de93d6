package app.speaker4

import app.ui4.DeviceStateHolder
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import java.io.File

/**
 * What support reads from the connected speaker: the active connection, and the HTTP client and
 * JSON mapper its log file and details are fetched with.
 */
class FirmwareRepository(val speakerState: DeviceStateHolder, val objectMapper: ObjectMapper) {

    val client: OkHttpClient = OkHttpClient()

    /** Writes a streamed log into [directory] under the last segment of [remotePath], replacing an older copy. */
    fun saveLogBody(directory: File, body: ResponseBody, remotePath: String): File {
        val file = File(directory, remotePath.substringAfterLast("/"))
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}

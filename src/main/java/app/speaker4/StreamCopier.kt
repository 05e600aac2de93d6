/*
 * Downloads one stream from the speaker into a file in a directory and reports percent progress on
 * a DownloadEvent channel.
 */
package app.speaker4

import kotlinx.coroutines.channels.ProducerScope
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class StreamCopier(
    private val api: SpeakerApi,
    private val streamPath: String,
    private val directory: File,
    private val fileName: String,
    private val eventCollector: ProducerScope<DownloadEvent>
) {
    /**
     * Streams the body into directory under the last segment of fileName, sending a Progress event
     * after each chunk when the content length is known.
     */
    suspend fun copyStreamToFile(): File {
        val responseBody: ResponseBody = api.fetchStream(streamPath)
        // Only the part after the last slash is kept, so "logs/a.zip" is written as "a.zip" while
        // events still carry the full fileName.
        val justFileName = fileName.substringAfterLast("/")
        val file = File(directory, justFileName)

        // An existing file is removed and recreated empty before writing.
        if (file.exists()) {
            file.delete()
            file.createNewFile()
        }

        val totalLength = responseBody.contentLength()
        val inputStream = responseBody.source().inputStream().buffered()
        inputStream.use {
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead = inputStream.read(buffer)
                var bytesCopied = 0L
                // read returns -1 at the end of the stream, which ends the loop.
                while (bytesRead >= 0) {
                    outputStream.write(buffer, 0, bytesRead)
                    bytesCopied += bytesRead
                    val progress = (100 * bytesCopied / totalLength).toInt()
                    // An event is sent only when the length is known and positive; with 4096 of
                    // 8192 bytes copied, progress is 50.
                    if (totalLength > 0) eventCollector.trySend(Progress(fileName, progress))
                    bytesRead = inputStream.read(buffer)
                }
                outputStream.flush()
            }
        }
        return file
    }
}

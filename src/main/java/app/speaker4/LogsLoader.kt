/*
 * Downloads the log through LogFileDownloader into the app's files directory on Dispatchers.IO, so
 * callers may suspend from the main thread.
 */
package app.speaker4

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogsLoader(private val context: Context, private val logStore: FirmwareRepository) {
    suspend fun load(): File? {
        val dir = context.filesDir
        return withContext(Dispatchers.IO) {
            LogFileDownloader(logStore, dir).downloadLog()
        }
    }
}

package app.speaker4

import java.io.File
import nl.a_2
import timber.log.Timber
import tl.l_2

class LogZipper(private val logDir: File, private val zipPrefix: String, private val filesToAdd: Collection<File>) {
	fun zip(): File? {
		return try {
			val existing = File(logDir, zipPrefix)
			// An earlier archive with the same name is removed before writing.
			if (existing.exists()) existing.delete()

			val compress = a_2(File(logDir, zipPrefix), "ZIP_PASSWORD_PLACEHOLDER".toCharArray())
			val parameters = l_2().apply {
				a = 2
				b = 6
				c = true
				d = 2
			}
			compress.c(filesToAdd.toList(), parameters)
			compress.a
		} catch (e: Exception) {
			Timber.e(e, "Failed to zip log files")
			null
		}
	}
}

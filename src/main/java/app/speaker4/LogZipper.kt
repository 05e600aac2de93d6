/*
 * Packs the given files into one AES-encrypted, DEFLATE-compressed zip named zipPrefix inside
 * logDir and returns it, or null when any step throws.
 */
package app.speaker4

import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import timber.log.Timber

class LogZipper(private val logDir: File, private val zipPrefix: String, private val filesToAdd: Collection<File>) {
	fun zip(): File? {
		return try {
			val existing = File(logDir, zipPrefix)
			// Deleting an old archive first stops ZipFile from adding to it, so the result holds
			// only filesToAdd.
			if (existing.exists()) existing.delete()

			val compress = ZipFile(File(logDir, zipPrefix), "ZIP_PASSWORD_PLACEHOLDER".toCharArray())
			val parameters = ZipParameters().apply {
				compressionMethod = CompressionMethod.DEFLATE
				compressionLevel = CompressionLevel.NORMAL
				isEncryptFiles = true
				encryptionMethod = EncryptionMethod.AES
			}
			compress.addFiles(filesToAdd.toList(), parameters)
			compress.file
		} catch (e: Exception) {
			Timber.e(e, "Failed to zip log files")
			null
		}
	}
}

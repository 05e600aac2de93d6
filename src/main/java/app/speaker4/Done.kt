/*
 * A DownloadEvent carrying the finished downloaded file.
 */
package app.speaker4

import java.io.File

data class Done(val file: File) : DownloadEvent()

/*
 * A DownloadEvent reporting progress; filename and progress may each be null.
 */
package app.speaker4

data class Progress(val filename: String?, val progress: Int?) : DownloadEvent()

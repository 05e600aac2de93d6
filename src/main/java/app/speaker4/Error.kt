/*
 * A DownloadEvent reporting failure with the exception that caused it.
 */
package app.speaker4

data class Error(val cause: Exception) : DownloadEvent()

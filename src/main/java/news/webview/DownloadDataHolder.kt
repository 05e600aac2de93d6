/*
 * Carries the details of one PDF download from NewsDownloadListener until
 * NewsWebFragment.startDownload enqueues it.
 */
package news.webview

data class DownloadDataHolder(
    val url: String,
    val fileName: String?,
    val mimeType: String,
    val userAgent: String
)

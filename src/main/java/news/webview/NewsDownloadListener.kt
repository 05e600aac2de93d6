/*
 * Decides how a WebView download is handled. PDFs go to the system download manager, and any other
 * type is handed to an external app through an ACTION_VIEW intent. A PDF request is stored in the
 * fragment's pendingDownload. It then starts at once, or waits until the storage permission result
 * arrives.
 */
package news.webview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import nn.Logger3

internal class NewsDownloadListener(
    private val fragment: NewsWebFragment
) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String?,
        mimetype: String,
        contentLength: Long
    ) {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(fileExtension)
        // The server's type is used only when it is exactly application/pdf; otherwise the type
        // guessed from the URL extension applies, so a link ending in .pdf served as
        // application/octet-stream still counts as a PDF.
        val resolvedMimeType = if (mimetype == "application/pdf") mimetype else mimeType
        Logger3.logger.info(
            "Download attempt: $url, $userAgent, $contentDisposition, $mimetype [$fileExtension-$mimeType], $contentLength"
        )
        if (resolvedMimeType != "application/pdf") {
            Logger3.logger.info("Download attempt for non pdf: $mimetype ($url)")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            fragment.startActivity(intent, null)
            return
        }
        // A blank Content-Disposition is passed as null, so the name is guessed from the URL and
        // MIME type alone.
        val filename = URLUtil.guessFileName(
            url,
            if (contentDisposition.isNullOrEmpty()) null else contentDisposition,
            resolvedMimeType
        )!!
        val pdfDownloadHolder = DownloadDataHolder(url, filename, resolvedMimeType, userAgent)
        val downloadHolderAtomic = fragment.pendingDownload
        // Only one pending download at a time
        while (!downloadHolderAtomic.compareAndSet(null, pdfDownloadHolder)) {
            // A download that arrives while another is pending is dropped; the loop retries only
            // when the slot emptied between the failed swap and this check.
            if (downloadHolderAtomic.get() != null) return
        }
        // Above API 28 no write permission is checked; below it, a missing permission launches the
        // request, and startDownload then runs from NewsMenuListener's result callback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
            || ContextCompat.checkSelfPermission(
                fragment.requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) fragment.startDownload()
        else fragment.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

}

/*
 * Answers WebView file-input requests by storing the page's callback on the activity and starting
 * one of its two result launchers. The accept list is turned into MIME types first. uploadMessage
 * holds the callback for single picks and uploadMessageLollipop holds it for multiple picks. The
 * callback stays there until a result handler answers it and clears the field.
 */
package app.renbetia

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dravovex.connect.renbetia.RenbetiaActivity
import app.logging.Logger3

class FileChooserChromeClient(
    val renbetiaActivity: RenbetiaActivity
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A callback still pending from an earlier request is answered with null and dropped, so
        // at most one request is ever outstanding.
        if (renbetiaActivity.uploadMessage != null) {
            renbetiaActivity.uploadMessage?.onReceiveValue(null)
        }
        renbetiaActivity.uploadMessage = null
        if (renbetiaActivity.uploadMessageLollipop != null) {
            renbetiaActivity.uploadMessageLollipop?.onReceiveValue(null)
        }
        renbetiaActivity.uploadMessageLollipop = null
        // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE, and only that mode uses the multi-select
        // launcher.
        val allowMultiple = fileChooserParams != null && fileChooserParams.mode == 1
        Logger3.debug("openRenbetiaFileInput " + fileChooserParams?.acceptTypes + " mode: " + fileChooserParams?.mode)

        val acceptTypes = fileChooserParams?.let {
            it.acceptTypes
        }
        val strArr: Array<String>? = if (acceptTypes != null) {
            val arrayList = mutableListOf<String>()
            for (str in acceptTypes) {
                // A type written as a MIME type is taken as it is.
                val mimeType = str.takeIf { it.contains('/') }

                var resolved: String? = mimeType
                if (mimeType == null) {
                    val singleton = MimeTypeMap.getSingleton()
                    // An entry without a slash is read as an extension: ".png" becomes "png" and
                    // then "image/png", while an unknown extension resolves to null and is
                    // skipped.
                    resolved = singleton.getMimeTypeFromExtension(str.substringAfterLast('.'))
                }
                if (resolved != null) {
                    arrayList.add(resolved)
                }
            }
            arrayList.toTypedArray()
        } else {
            null
        }
        if (allowMultiple) {
            renbetiaActivity.uploadMessageLollipop = filePathCallback
            renbetiaActivity.secondResultLauncher
                .launch(strArr ?: arrayOf("*/*"))
        } else {
            renbetiaActivity.uploadMessage = filePathCallback
            renbetiaActivity.resultLauncher
                .launch(strArr ?: arrayOf("*/*"))
        }
        // Returning true tells the WebView that this client has taken the callback and will invoke
        // it.
        return true
    }
}

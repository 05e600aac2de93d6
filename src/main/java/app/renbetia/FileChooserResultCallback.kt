/*
 * Passes a launcher's result to the WebView callback waiting on the activity. resultId 0 expects
 * one nullable Uri for uploadMessage, and any other id expects a Uri list for
 * uploadMessageLollipop. Each branch clears its field after answering, so a callback gets at most
 * one value.
 */
package app.renbetia

import android.net.Uri
import app.collections.util.AppHelpers
import com.dravovex.connect.renbetia.RenbetiaActivity

class FileChooserResultCallback(
    val renbetiaActivity: RenbetiaActivity,
    val resultId: Int
) {

    fun onResult(result: Any?) {
        when (resultId) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    renbetiaActivity.uploadMessage
                        ?.onReceiveValue(AppHelpers.singletonListOf(uri).toTypedArray())
                } else {
                    renbetiaActivity.uploadMessage?.onReceiveValue(null)
                }
                renbetiaActivity.uploadMessage = null
            }
            else -> {
                val uris = result as List<Uri>
                // An empty selection is reported as null, the same value sent for a cancelled
                // pick.
                if (uris.isNotEmpty()) {
                    renbetiaActivity.uploadMessageLollipop
                        ?.onReceiveValue(uris.toTypedArray())
                } else {
                    renbetiaActivity.uploadMessageLollipop?.onReceiveValue(null)
                }
                renbetiaActivity.uploadMessageLollipop = null
            }
        }
    }
}

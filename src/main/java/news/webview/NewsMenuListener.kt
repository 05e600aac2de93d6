/*
 * Serves the news fragment both as the storage-permission result callback and as the toolbar menu
 * listener. It keeps no state of its own, so the fragment creates a separate instance for each
 * role.
 */
package news.webview

import android.Manifest
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.dravovex.connect.R
import app.compose2.ViewExtensions
import app.common.WritePermissionDialogFragment

internal class NewsMenuListener(private val fragment: NewsWebFragment) :
    ActivityResultCallback<Boolean>, Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(granted: Boolean) {
        // A grant starts the download that NewsDownloadListener stored in pendingDownload; a
        // denial for which a rationale may still be shown does nothing here.
        if (granted) {
            fragment.startDownload()
        } else
            if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show the permanent-denial dialog only once
                val fragmentManager = fragment.parentFragmentManager
                if (fragmentManager.findFragmentByTag("ResolveWriteExternalPermissionPermanentDenialDialog") == null) {
                    WritePermissionDialogFragment().show(
                        fragmentManager,
                        "ResolveWriteExternalPermissionPermanentDenialDialog"
                    )
                }
            }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.external -> {
                // The external item opens the page currently shown in the web view outside the
                // app; with no web view or no URL, the click is reported as unhandled.
                val currentUrl = fragment.webView?.url
                if (currentUrl == null) {
                    return false
                }
                ViewExtensions.openUrl(fragment.requireContext(), currentUrl)
                true
            }
            else -> false
        }
    }

}

package app.login

import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R
import android.content.Intent
import androidx.fragment.app.FragmentManager

/**
 * Shown when no browser can handle the auth request. Retry is the primary action. The secondary
 * action opens default-apps settings.
 */
class NoSupportedBrowserFragment : ConfirmDialogFragment() {

    override fun getTitleRes(): Int = R.string.no_supported_browser_title

    override fun getMessageRes(): Int = R.string.no_supported_browser_message

    override fun getConfirmLabelRes(): Int = R.string.no_supported_browser_retry_action

    override fun getCancelLabelRes(): Int = R.string.no_supported_browser_change_browser_action

    /** Retrying is tapping the sign-in button again, so the dialog only closes. */
    override fun onConfirmed() {
    }

    override fun onCancelled() {
        // Opens the system screen for choosing default apps, including the browser
        startActivity(Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))
    }

    /** Shows the dialog once: a second request while it is showing is ignored. */
    class Launcher(private val tag: String) {
        fun show(fragmentManager: FragmentManager) {
            if (fragmentManager.findFragmentByTag(tag) == null) {
                NoSupportedBrowserFragment().show(fragmentManager, tag)
            }
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher("NoSupportedBrowserFragment")
    }
}

package app.login

import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R
import app.crashreport.m1_2
import shared.DialogCompanion

/**
 * Shown when no browser can handle the auth request. Retry is the primary action. The secondary
 * action opens default-apps settings.
 */
class NoSupportedBrowserFragment : ConfirmDialogFragment() {

    override fun titleRes(): Int = R.string.no_supported_browser_title

    override fun messageRes(): Int = R.string.no_supported_browser_message

    override fun primaryActionRes(): Int = R.string.no_supported_browser_retry_action

    override fun secondaryActionRes(): Int = R.string.no_supported_browser_change_browser_action

    override fun onSecondaryAction() {
        // Opens the system screen for choosing default apps, including the browser
        m1_2.c1(F0(), "android.settings.MANAGE_DEFAULT_APPS_SETTINGS")
    }

    companion object {
        @JvmField
        val launcher = DialogCompanion(15, 0)
    }
}

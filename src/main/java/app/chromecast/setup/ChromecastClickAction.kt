/*
 * Runnable passed to the home app launcher by the dialog. Action id 0 shows the home-app-disabled
 * toast through the dialog's Toaster, and any other id dismisses the dialog.
 */
package app.chromecast.setup

import app.common.Toaster
import com.dravovex.connect.R

class ChromecastClickAction(val owner: ChromecastActivationDialogFragment, val actionId: Int) :
    Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                Toaster.showResToast(
                    owner.toastHelper,
                    R.string.onboarding_chromecast_home_app_disabled_toast
                )
            }

            else -> owner.dismiss()
        }
    }
}

/*
 * Sends one newsletter consent change to remote storage, locking the switch during the suspending
 * call and flipping it back when the update reports failure.
 */
package app.userprofile

import com.google.android.material.materialswitch.MaterialSwitch

class MarketingConsentUpdater(
    private val toggle: MaterialSwitch,
    private val consent: Boolean,
    private val fragment: UserProfileFragment
) {
    suspend operator fun invoke() {
        toggle.isEnabled = false
        // The switch tag holds the requested consent while the call is pending.
        toggle.tag = consent

        val successful = fragment.remoteStorage.updateUserMarketingConsent(consent)

        // Revert the switch when the remote update did not go through.
        if (!successful) toggle.isChecked = !consent

        if (toggle.tag != null) toggle.isEnabled = true
    }
}

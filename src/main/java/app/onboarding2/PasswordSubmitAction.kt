/*
 * Button action that hides the keyboard and sends the typed password to connectToWifi. It does
 * this only when a network is set and the trimmed text has at least 8 characters; otherwise it
 * does nothing.
 */
package app.onboarding2

import app.ble.wifi.SpeakerWiFi
import app.compose2.hideKeyboard
import app.ui.binding.WifiSetupBinding

class PasswordSubmitAction(private val bind: WifiSetupBinding, private val wifi: SpeakerWiFi?, private val fragment: BleOnboardingFragment, private val isFirstConnect: Boolean) : () -> Unit {
    override fun invoke() {
        val accessPassword = bind.passwordInput.text.toString()
        if (wifi != null && accessPassword.trim().length >= 8) {
            val passwordInput = bind.passwordInput
            passwordInput.hideKeyboard()
            // The untrimmed text is sent; trimming only gates the length check.
            fragment.getViewModel().connectToWifi(wifi, accessPassword, isFirstConnect)
        }
        return Unit
    }
}

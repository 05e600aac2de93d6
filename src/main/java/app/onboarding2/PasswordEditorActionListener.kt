/*
 * Sends the typed password to connectToWifi when the keyboard's done action fires. It does this
 * only if a network is set and the trimmed text has at least 8 characters.
 */
package app.onboarding2

import android.view.KeyEvent
import android.widget.TextView
import app.ble.wifi.SpeakerWiFi
import app.compose2.hideKeyboard
import app.ui.binding.WifiSetupBinding

class PasswordEditorActionListener(private val bind: WifiSetupBinding, private val WiFi: SpeakerWiFi?, private val fragment: BleOnboardingFragment, private val isFirstConnect: Boolean) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        // 6 is the IME "done" action
        if (i != 6) {
            return false
        }

        val passwordInput = bind.passwordInput
        val ssid = passwordInput.text.toString()
        // The event is consumed even when nothing is sent. For example, " abc1234 " trims to 7
        // characters, so true is returned and the keyboard stays open.
        if (WiFi != null && ssid.trim().length >= 8) {
            passwordInput.hideKeyboard()
            fragment.getViewModel().connectToWifi(WiFi, ssid, isFirstConnect)
        }
        return true
    }
}

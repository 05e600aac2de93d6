/*
 * Enables the button held as the binding's root view only when the trimmed text has at least 8
 * characters and the target is non-null. kind only chooses whether target is cast to SpeakerWiFi
 * (0) or to ApiNetworkScanResult (any other value).
 */
package app.onboarding2

import android.text.Editable
import android.widget.Button
import app.ble.wifi.SpeakerWiFi
import app.common.TextWatcherAdapter
import app.ui.binding.WifiSetupBinding
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import java.io.Serializable

class ButtonEnableWatcher(
    private val target: Serializable,
    private val binding: WifiSetupBinding,
    private val kind: Int,
) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val pwd = editable.toString().trim()
                // Example: "  abc12345 " trims to 8 characters, so the button is enabled. Seven
                // characters keep it disabled.
                val z1 = pwd.length >= 8 && (target as SpeakerWiFi?) != null
                val button = binding.rootView as Button
                button.isEnabled = z1
            }
            else -> {
                val pwd = editable.toString().trim()
                val z1 = pwd.length >= 8 && (target as ApiNetworkScanResult?) != null
                val button = binding.rootView as Button
                button.isEnabled = z1
            }
        }
    }
}

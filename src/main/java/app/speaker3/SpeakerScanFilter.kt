/*
 * Filters Wi-Fi scan results, accepting one only when its BSSID starts with a listed MAC prefix,
 * matched case-sensitively, and its unquoted SSID starts with an expected model code, ignoring
 * case.
 */
package app.speaker3

import android.net.wifi.ScanResult
import app.collections.util.AppHelpers
import app.discovery.unquote
import com.dravovex.streamunlimitedapi.model.SpeakerModel

object SpeakerScanFilter : (ScanResult) -> Boolean {
    override fun invoke(sr: ScanResult) = WifiSpeakerScanner.productionMacs.any {
        sr.BSSID.startsWith(it, false)

    } && SpeakerModel.expectedModelCodes.any {
        val ssidWithoutQuotes = AppHelpers.ssidOf(sr).unquote()
        ssidWithoutQuotes.startsWith(it, true)
    }
}

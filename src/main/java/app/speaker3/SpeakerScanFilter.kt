package app.speaker3

import android.net.wifi.ScanResult
import app.collections.util.ssidOf
import app.discovery.unquote
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import sk.b1

/**
 * Matches only if the BSSID matches a production MAC and the unquoted SSID matches a model code.
 */
object SpeakerScanFilter : (ScanResult) -> Boolean {
    override fun invoke(sr: ScanResult) = WifiSpeakerScanner.productionMacs.any {
        sr.BSSID.b1(it, false)

    } && SpeakerModel.expectedModelCodes.any {
        val ssidWithoutQuotes = sr.ssidOf().unquote()
        ssidWithoutQuotes.b1(it, true)
    }
}

package app.speaker3

import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi

/** From API 30 the system also hands finished scans to a callback, which publishes them. */
@RequiresApi(Build.VERSION_CODES.R)
class ScanResultsCallbackApi30(private val scanner: WifiSpeakerScanner, private val kind: Int) : WifiManager.ScanResultsCallback() {
    override fun onScanResultsAvailable() {
        scanner.publishScanResults()
    }
}

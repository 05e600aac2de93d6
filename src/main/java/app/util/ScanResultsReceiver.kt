package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import app.speaker3.WifiSpeakerScanner

/**
 * Hears the phone's finished Wi-Fi scans for [scanner]: new results are published; a scan that
 * brought nothing new only logs the old ones.
 */
class ScanResultsReceiver(private val scanner: WifiSpeakerScanner, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)) {
            scanner.publishScanResults()
        } else {
            scanner.logStaleResults()
        }
    }
}

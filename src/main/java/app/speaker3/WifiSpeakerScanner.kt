/*
 * Reports nearby speakers that are not yet set up, based on Wi-Fi scan results, and keeps that
 * list current while any caller holds it started. Start and stop are reference counted, so only
 * the first start registers the scan receiver and, on API 30+, a scan-results callback; only the
 * last stop removes them. While started, restartScan re-registers both and asks for a new scan
 * every 30 seconds on the main looper. publishScanResults writes the filtered, sorted list to a
 * StateFlow, and observeSpeakers combines that list with the paired Bluetooth devices.
 */
package app.speaker3

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.ScanResultsCallback
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.ble.wifi.DeviceState
import app.bluetooth.BluetoothStateProvider
import app.foreground.ForegroundDetector
import config.BuildConfig
import app.logging.Logger
import app.scanning.ScanStateTransform
import app.sorting.SpeakerComparator
import app.discovery.unquote
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import app.util.ScanResultsReceiver

// High-level entry-point for all live Wi-Fi scanning work.
// Owns a WifiManager and drives start/stop lifecycle through reference counting.
// SCAN_RESULTS broadcast and, on API 30+, a ScanResultsCallback are registered while started.
// publishScanResults filters, de-duplicates, maps and sorts the current scan results and
// emits them to the speakers StateFlow, which observeSpeakers combines with the wifi state.
// Each start() posts a delayed task that runs 30 seconds later.
class WifiSpeakerScanner(
    val context: Context,
    private val taskQueue: Executor,
    private val foregroundChecker: ForegroundDetector
) {
    /**
     * Set while started; replaced on each restart and cleared by stop.
     */
    private var scanReceiver: ScanResultsReceiver? = null
    private var scanResultsCallback: ScanResultsCallback? = null
    /**
     * Cleared by stop so that a restartScan already running ends its 30-second loop instead of
     * posting itself again.
     */
    private var scanning = false
    private val wifiStateProvider = BluetoothStateProvider(context)
    private val wifiManager: WifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Starts as an empty list, so combine in observeSpeakers has a speaker value before the first
     * scan result is published.
     */
    private val _speakers: MutableStateFlow<List<NonOnboardedSpeaker>> = MutableStateFlow(emptyList())
    /**
     * Counts start calls minus stop calls; only the 0→1 and 1→0 transitions register or tear down.
     */
    private val startCount = AtomicInteger(0)
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val sortKeyFilter: (ScanResult) -> Boolean = { SpeakerScanLambda.SCAN_RESULT_CHECK(it) as Boolean }

    private val scanResultsCallbackApi30: ScanResultsCallback? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ScanResultsCallbackApi30(this, 0) else null

    /**
     * Does nothing without permissions or while in background, so the last published list stays in
     * place.
     */
    fun publishScanResults() {
        if (canScan()) {
            Logger.d("onScanSuccess raw result \n" + wifiManager.scanResults.joinToString("\n"))
            // Keeps results passing the scan-result check, drops those matching the SSID filter,
            // and keeps one result per BSSID-mapper value (the first seen). It then maps each to a
            // NonOnboardedSpeaker and sorts.
            val speakers = wifiManager.scanResults.asSequence()
                .filter(sortKeyFilter)
                .filterNot { SpeakerScanLambda.SSID_SCAN_FILTER(it) as Boolean }
                .distinctBy(SpeakerScanLambda.BSSID_MAPPER)
                .map { SpeakerScanLambda.SCAN_RESULT_TO_INFO(it) as NonOnboardedSpeaker }
                .sortedWith(SpeakerComparator(7))
                .toList()
            Logger.i("onScanSuccess: speakers = %s", speakers.joinToString(prefix = "[", postfix = "]"))
            _speakers.value = speakers
        }
    }

    /**
     * Both Wi-Fi state and fine location must be granted, and the app must be in foreground; each
     * missing condition is logged.
     */
    fun canScan(): Boolean {
        val requiredPermissions = listOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val missing = requiredPermissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            Logger.w("Not enough permissions " + missing.joinToString(prefix = "[", postfix = "]"))
            return false
        }
        if (foregroundChecker.isForeground()) return true
        Logger.w("Application is not in foreground")
        return false
    }

    fun observeSpeakers(): Flow<List<NonOnboardedSpeaker>> {
        // combine emits whenever either source changes, once both have emitted.
        // distinctUntilChanged stops an unchanged Bluetooth list from re-emitting the same
        // speakers.
        return combine(
            _speakers,
            wifiStateProvider.observeState().flatMapLatest(ScanStateTransform(null, this, 3)).distinctUntilChanged(),
            ::attachBluetoothCounterparts
        )
    }

    /**
     * Each speaker gets the first paired Bluetooth device whose name matches its access point's
     * SSID (up to the first dot), so the set-up can reach it over Bluetooth.
     */
    private fun attachBluetoothCounterparts(speakers: List<NonOnboardedSpeaker>, associated: List<AssociatedBle>): List<NonOnboardedSpeaker> {
        // With no paired devices the speakers are returned as they are, without being rebuilt.
        if (associated.isEmpty()) return speakers
        return speakers.map { speaker ->
            val ssid = normalized(speaker.wifiSsid.unquote().substringBefore('.'))
            val ble = associated.firstOrNull { candidate ->
                val matches = ssid.isNotEmpty() && normalized(candidate.speakerName) == ssid
                Logger.d("Scan compare ssid [$ssid] and ble [${candidate.speakerName}] => $matches")
                matches
            }
            // A new speaker is built for every entry, so one with no match gets a null Bluetooth
            // device.
            NonOnboardedSpeaker(speaker.speakerName, speaker.wifiSsid, speaker.macAddress, speaker.hasChromecast, ble)
        }
    }

    /**
     * [speaker] with the paired Bluetooth device that matches its access point now: a speaker
     * chosen from the list before Bluetooth was permitted was listed without it.
     */
    suspend fun withBluetoothCounterpart(speaker: NonOnboardedSpeaker): NonOnboardedSpeaker =
        attachBluetoothCounterparts(listOf(speaker), ScanStateTransform(null, this, 3)(DeviceState.ENABLED).first()).single()

    /**
     * Lower-cases the name and keeps only letters and digits, so spaces, dashes and case do not
     * affect matching.
     */
    private fun normalized(name: String) = name.lowercase().filter { it.isLetterOrDigit() }

    /**
     * Logs the results still held by WifiManager, skipping entries with an empty SSID, when a new
     * scan could not be started.
     */
    fun logStaleResults() {
        val value = if (canScan()) {
            wifiManager.scanResults
                .filter { !TextUtils.isEmpty(it.SSID) }
                .joinToString("\n")
        } else {
            "Not enough permissions"
        }
        Logger.d("onScanFailure old result " + value)
    }

    fun start() {
        // getAndIncrement returns the old count, so only the call that raises it from 0 does the
        // setup.
        if (startCount.getAndIncrement() == 0) {
            Logger.i("start: starting..")
            scanReceiver = ScanResultsReceiver(this, 5)
            context.registerReceiver(scanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            if (Build.VERSION.SDK_INT >= 30) {
                // The callback is registered only if none is held, so it is not registered twice.
                if (scanResultsCallback == null) {
                    scanResultsCallback = ScanResultsCallbackApi30(this, 1)
                    wifiManager.registerScanResultsCallback(ContextCompat.getMainExecutor(context), scanResultsCallback!!)
                }
            }
            wifiManager.startScan()
            scanning = true
            // delayed follow-up 30 seconds after the scan was started
            handler.postDelayed(::restartScan, 30000L)
        } else {
            Logger.d("start: already started, skipping..")
        }
    }

    /**
     * Runs every 30 seconds while started: the receiver and callback are registered anew and a
     * fresh scan is asked for, so the list follows speakers that come and go.
     */
    private fun restartScan() {
        Logger.i("wifi scanning restart")
        // Stops the loop after stop; the handler callbacks are also removed there.
        if (!scanning) return
        // Without permissions or foreground, no scan is asked for, but the task is still posted
        // again below.
        if (canScan()) {
            val callback = scanResultsCallback
            // Uses the callback read above, so the same instance is unregistered and registered
            // again.
            if (Build.VERSION.SDK_INT >= 30 && callback != null) {
                wifiManager.unregisterScanResultsCallback(callback)
            }
            // Unregisters the old receiver before a new one is created and registered.
            context.unregisterReceiver(scanReceiver)
            scanReceiver = ScanResultsReceiver(this, 5)
            context.registerReceiver(scanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            if (Build.VERSION.SDK_INT >= 30 && callback != null) {
                wifiManager.registerScanResultsCallback(ContextCompat.getMainExecutor(context), callback)
            }
            if (!wifiManager.startScan()) {
                Logger.i("WifiManager.startScan failed")
                logStaleResults()
            }
        }
        // Posted again whenever scanning is true, even if the scan request failed.
        handler.postDelayed(::restartScan, 30000L)
    }

    fun stop() {
        // Only the call that brings the count to 0 tears down; other calls only log.
        if (startCount.decrementAndGet() == 0) {
            Logger.i("stop: stopping..")
            context.unregisterReceiver(scanReceiver)
            val sr30 = scanResultsCallback
            if (Build.VERSION.SDK_INT >= 30 && sr30 != null) {
                wifiManager.unregisterScanResultsCallback(sr30)
            }
            scanReceiver = null
            scanResultsCallback = null
            // Removes every pending message on this handler, including the queued restartScan.
            handler.removeCallbacksAndMessages(null)
            scanning = false
        } else {
            Logger.d("stop: already stopped, skipping..")
        }
    }

    companion object {
        /**
         * MAC prefixes; non-production builds accept one more prefix than production builds do.
         */
        val productionMacs: List<String> = if (BuildConfig.IS_PRODUCTION) {
            listOf("84:17:15")
        } else {
            listOf("50:1e:2d", "84:17:15")
        }

        val speakerSsids: List<String> = listOf("d226", "d226,", "d089", "d089,", "d225", "d225,", "d325", "d325,")

        /**
         * Applies the BSSID scan filter to a single result.
         */
        val defaultDispatcher: (ScanResult) -> Boolean = { SpeakerScanLambda.BSSID_SCAN_FILTER(it) as Boolean }
        val sortByName = SpeakerScanFilter
    }
}

/*
 * Packs several unrelated single-argument functions used by the speaker code into one Function1
 * class, and the integer passed at construction decides how invoke behaves. The companion exposes
 * one fixed instance per behaviour: a service-info wrapper, a Koin module installer, and functions
 * that filter, map or convert Wi-Fi ScanResults. Callers get Any? back and must cast it to what
 * that variant produces: a Boolean, a String, Unit or an object.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo
import android.net.wifi.ScanResult
import app.collections.util.AppHelpers
import app.discovery.unquote
import kotlin.jvm.internal.Lambda
import nn.Log
import org.koin.core.module.Module

// One class serves several lambdas; [variant] selects which one an instance is.
class SpeakerScanLambda private constructor(
    private val variant: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The argument is cast with `as`, so an instance given the wrong argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            // Returns a new SpeakerServiceFilter wrapping the service info, not a Boolean.
            0 -> SpeakerServiceFilter(p1 as NsdServiceInfo)
            1 -> {
                // Registers definitions in the given Koin module and returns Unit. Each get() is
                // resolved by Koin from other definitions when the instance is built.
                val module = p1 as Module

                module.single {
                    WifiNetworkMonitor(get(), get(), get())
                }

                module.single {
                    SpeakerRepository(get(), get(), get(), get())
                }

                module.single {
                    SpeakerHelper()
                }

                // factory, unlike single, builds a new scanner on every request, so scanners are
                // not shared through Koin.
                module.factory {
                    WifiSpeakerScanner(
                        context = get(),
                        taskQueue = get(),
                        foregroundChecker = get(),
                    )
                }

                module.single {
                    SpeakerNetworkTracker(
                        get(), get(), get(),
                    )
                }

                Unit
            }
            2 -> {
                val scanResult = p1 as ScanResult

                // Keeps a result only if its BSSID starts with the fixed prefix, checked
                // case-sensitively here. Its SSID, after unquote and trim, must also start,
                // ignoring case, with some entry of speakerSsids: " abc-1" trims to "abc-1" and
                // matches an entry "ABC".
                scanResult.BSSID.startsWith("fa:8f:ca") &&
                        WifiSpeakerScanner.speakerSsids.any { speakerSsid ->
                            val currentSsid = AppHelpers.ssidOf(scanResult).unquote()
                            val trimmedCurrentSsid = currentSsid.trim()

                            val result = trimmedCurrentSsid.startsWith(speakerSsid, ignoreCase = true)

                            Log.logger.verbose("Testing [$speakerSsid] into ssid [$currentSsid] -> $trimmedCurrentSsid -> result[$result]")

                            return@any result
                        }
            }
            3 -> {
                val scanResult = p1 as ScanResult

                // True when the SSID is empty or only whitespace.
                AppHelpers.ssidOf(scanResult).isBlank()
            }
            4 -> {
                val scanResult = p1 as ScanResult

                scanResult.BSSID
            }

            5 -> {
                val scanResult = p1 as ScanResult

                // The speaker name holds the unquoted SSID, while wifiSsid keeps the raw ssidOf
                // result.
                NonOnboardedSpeaker(
                    speakerName = AppHelpers.ssidOf(scanResult).unquote(),
                    wifiSsid = AppHelpers.ssidOf(scanResult),
                    macAddress = scanResult.BSSID,
                    hasChromecast = scanResult.BSSID.startsWith("fa:8f:ca", ignoreCase = true),
                    bluetoothCounterpart = null,
                )
            }

            6 -> {
                val scanResult = p1 as ScanResult

                // Passes when either WifiSpeakerScanner check accepts the result, and the second
                // check is skipped once the first returns true.
                val result = WifiSpeakerScanner.defaultDispatcher(scanResult) || WifiSpeakerScanner.sortByName(scanResult)

                Log.logger.debug("ScanResult to check $scanResult -> $result")

                result
            }

            else -> {
                // Repeats variant 6, so any variant number not handled above behaves like
                // SCAN_RESULT_CHECK.
                val scanResult = p1 as ScanResult

                val result = WifiSpeakerScanner.defaultDispatcher(scanResult) || WifiSpeakerScanner.sortByName(scanResult)

                Log.logger.debug("ScanResult to check $scanResult -> $result")

                result
            }
        }
    }

    /**
     * The numbers are fixed per constant: SCAN_RESULT_TO_INFO is 5 and SCAN_RESULT_CHECK is 6, so
     * the declaration order does not follow the numbers.
     */
    companion object {
        val SPEAKER_SERVICE_FILTER = SpeakerScanLambda(0)
        val MODULE_INSTALLER = SpeakerScanLambda(1)
        val BSSID_SCAN_FILTER = SpeakerScanLambda(2)
        val SSID_SCAN_FILTER = SpeakerScanLambda(3)
        val BSSID_MAPPER = SpeakerScanLambda(4)
        val SCAN_RESULT_CHECK = SpeakerScanLambda(6)
        val SCAN_RESULT_TO_INFO = SpeakerScanLambda(5)
    }
}

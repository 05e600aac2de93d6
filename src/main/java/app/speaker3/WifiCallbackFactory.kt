/*
 * Builds or resets WiFi network callbacks for a WifiNetworkMonitor, chosen by an integer kind. The
 * callback it creates reports WiFi changes to a TaggedLambda bound to the owner. On WiFi loss,
 * that callback calls a kind-0 factory, which restarts the owner's network request.
 */
package app.speaker3

import android.os.Build
import app.pointer.TaggedLambda
import logging.Logger

/**
 * Kind 0 resets the WiFi callback; any other kind creates a new WiFi network callback.
 */
internal class WifiCallbackFactory(
    private val owner: WifiNetworkMonitor,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // Returns whatever restartNetworkRequest returns, since invoke must yield Any.
            0 -> {
                Logger.info("WiFi callback reset")
                owner.restartNetworkRequest()
            }

            else -> {
                val callbackFlags = WifiNetworkCallback.DEFAULT_FLAGS
                val manager = owner.wifiManager
                val block = TaggedLambda(owner, 19)
                // The lost handler is itself a factory of kind 0, so losing WiFi triggers the
                // reset branch above.
                val callback = WifiCallbackFactory(owner, 0)

                val manager2 = owner.connectivityManager
                val wifiCallback =
                    if (Build.VERSION.SDK_INT >= 31) {
                        WifiNetworkCallback(
                            wifiManager = manager,
                            connectivityManager = manager2,
                            onWifiChanged = { block(it) },
                            onWifiLost = { callback() },
                        )
                    } else {
                        WifiNetworkCallback(
                            wifiManager = manager,
                            connectivityManager = manager2,
                            onWifiChanged = { block(it) },
                            onWifiLost = { callback() },
                            0,
                        )
                    }

                wifiCallback
            }
        }
}

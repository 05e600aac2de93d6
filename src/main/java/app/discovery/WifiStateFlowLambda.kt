/*
 * Flow body that registers StateReceiver for Wi-Fi network state broadcasts on the application,
 * letting it send Boolean values into the producer scope, and stays open until the collector
 * cancels.
 */
package app.discovery

import android.content.IntentFilter
import android.net.wifi.WifiManager
import app.core.ActionRunnable
import app.gatt.StateReceiver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class WifiStateFlowLambda(
    val connector: WifiNetworkConnector
) : suspend (ProducerScope<Boolean>) -> Unit {

    override suspend operator fun invoke(producerScope: ProducerScope<Boolean>) {
        val intentFilter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        val broadcastReceiver = StateReceiver(producerScope, 1)

        connector.application.registerReceiver(broadcastReceiver, intentFilter)

        val disposableHandle = ActionRunnable(3, connector, broadcastReceiver)

        // When the channel closes, the ActionRunnable handle built with the same receiver runs.
        producerScope.awaitClose(disposableHandle)
    }
}

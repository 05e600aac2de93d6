/*
 * Body of a callback-based flow: it asks the connectivity manager for a network matching the
 * request, lets NetworkStateCallback send Boolean values into the producer scope, and keeps the
 * flow open until the collector cancels.
 */
package app.discovery

import android.net.NetworkRequest
import app.core.ActionRunnable
import app.network.NetworkStateCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class NetworkRequestLambda(
    val connector: WifiNetworkConnector,
    val networkRequest: NetworkRequest
) : suspend (ProducerScope<Boolean>) -> Unit {

    override suspend operator fun invoke(producerScope: ProducerScope<Boolean>) {
        val networkCallback = NetworkStateCallback(producerScope, 4)

        Logger3.d("Requesting network")

        connector.connectivityManager.requestNetwork(networkRequest, networkCallback)

        val disposableHandle = ActionRunnable(4, connector, networkCallback)

        // awaitClose suspends until the channel closes, then runs the ActionRunnable handle built
        // with the same callback.
        producerScope.awaitClose(disposableHandle)
    }
}

package app.speaker3

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.compose.draw.BackgroundTask
import app.log.Logger3
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Starts NSD discovery for the service type and keeps it running until the producer is closed.
suspend fun discoverServicesCoroutine(serviceType: String, producerScope: ProducerScope<NsdServiceInfo>, discovery: NsdDiscovery) {
    val discoveryListener = NsdDiscoveryRelay(producerScope)
    // Suspends until the shared semaphore has a permit, so discovery does not overlap other
    // holders such as resolution.
    discovery.semaphore.acquire()
    Logger3.log.debug("Start discovery on current network for $serviceType")
    discovery.nsdManagerProvider().discoverServices(
        serviceType,
        NsdManager.PROTOCOL_DNS_SD,
        discoveryListener
    )
    // Suspends until the channel is closed or cancelled, then runs the given handler.
    producerScope.awaitClose(BackgroundTask(21, discovery, discoveryListener))
}

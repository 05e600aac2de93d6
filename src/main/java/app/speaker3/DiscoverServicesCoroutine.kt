package app.speaker3

import android.net.nsd.NsdManager
import app.log.Logger3
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Starts NSD discovery for the service type and keeps it running until the producer is closed.
suspend fun discoverServicesCoroutine(serviceType: String, producerScope: ProducerScope<SpeakerItem>, discovery: NsdDiscovery) {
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
    producerScope.awaitClose {
        Logger3.log.debug("Going to stop discovery on current network")
        // The permit is released whether or not stopping discovery throws.
        try {
            discovery.managerProvider().stopServiceDiscovery(discoveryListener)
        } finally {
            discovery.lock.release()
        }
    }
}

package app.speaker3

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.result2.Result
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore

/**
 * Finds the speakers' network service (DNS-SD) on the current network and resolves the services
 * found to their addresses and TXT entries.
 *
 * The platform resolves one service at a time, so [lock] has two permits: one held by a running
 * discovery, one taken in turn by each resolve.
 */
class NsdDiscovery(val managerProvider: () -> NsdManager) {
    val lock = Semaphore(2)

    val semaphore: Semaphore get() = lock
    val nsdManagerProvider: () -> NsdManager get() = managerProvider

    /**
     * The discovery events for the speakers' service type while collected; collecting starts the
     * platform discovery and cancelling stops it.
     */
    val eventFlow: Flow<SpeakerItem> get() = discover(SERVICE_TYPE)

    fun discover(serviceType: String): Flow<SpeakerItem> = callbackFlow {
        discoverServicesCoroutine(serviceType, this, this@NsdDiscovery)
    }

    suspend fun resolve(serviceInfo: NsdServiceInfo): Result<NsdServiceInfo, Throwable> {
        lock.acquire()
        val startTime = System.currentTimeMillis()
        return suspendCancellableCoroutine { continuation ->
            managerProvider().resolveService(
                serviceInfo,
                ServiceResolveListener(startTime, continuation, this, serviceInfo, 1)
            )
        }
    }

    companion object {
        /** The DNS-SD service type the speakers announce. */
        const val SERVICE_TYPE = "_kef-info._tcp"
    }
}

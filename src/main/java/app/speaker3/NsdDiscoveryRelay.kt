/*
 * Forwards network service discovery callbacks into a producer channel as SpeakerItem events for a
 * flow collector. Start, found and lost events are sent with trySend, which never suspends inside
 * the listener callback; stop events and stop failures are dropped.
 */
package app.speaker3

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import kotlinx.coroutines.channels.ProducerScope

class NsdDiscoveryRelay(val producerScope: ProducerScope<SpeakerItem>) : NsdManager.DiscoveryListener {
    /**
     * This is the only callback that also closes the channel, after sending the failure event.
     */
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        producerScope.trySend(DiscoveryStartFailed(serviceType, errorCode))
        producerScope.close()
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
    }

    override fun onDiscoveryStarted(serviceType: String) {
        producerScope.trySend(DiscoveryStarted(serviceType))
    }

    override fun onDiscoveryStopped(serviceType: String) {
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        // trySend's result is ignored, so an event is lost if the channel is already closed or
        // cannot take it.
        producerScope.trySend(ServiceFound(serviceInfo))
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        producerScope.trySend(ServiceLost(serviceInfo))
    }
}

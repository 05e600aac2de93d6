package app.speaker3

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import xk.t_2
import xk.u_2

/**
 * Forwards each NSD discovery callback as an event through producerScope; the two stop callbacks
 * forward nothing.
 */
class NsdDiscoveryRelay(val producerScope: u_2) : NsdManager.DiscoveryListener {
    /**
     * This is the only callback that also calls k(null), after passing the failure event to p.
     */
    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        (producerScope as t_2).p(DiscoveryStartFailed(serviceType, errorCode))
        (producerScope as t_2).k(null)
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
    }

    override fun onDiscoveryStarted(serviceType: String) {
        (producerScope as t_2).p(DiscoveryStarted(serviceType))
    }

    override fun onDiscoveryStopped(serviceType: String) {
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        (producerScope as t_2).p(ServiceFound(serviceInfo))
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        (producerScope as t_2).p(ServiceLost(serviceInfo))
    }
}

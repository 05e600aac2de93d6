/*
 * Reports a failed service resolve, with a message built either from two service records or from
 * an error code.
 */
package app.speakers

import android.net.nsd.NsdServiceInfo

/**
 * Android system error resolving a found service
 */
class ServiceResolveException : DiscoveryException {
    /**
     * Both records go into the message through their string forms.
     */
    constructor(initialService: NsdServiceInfo, resultingService: NsdServiceInfo) : super(
        "Failed to resolve service '$initialService' result: '$resultingService'."
    )

    /**
     * A null type or name shows up as null.
     */
    constructor(errorCode: Int, serviceType: String?, serviceName: String?) : super(
        "Failed to resolve type '$serviceType' name: '$serviceName'. Error '$errorCode' See NetworkServiceDiscovery codes"
    )
}

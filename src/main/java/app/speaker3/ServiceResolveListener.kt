/*
 * Adapts an NsdManager resolve callback to a suspended coroutine. The caller passes its
 * continuation, the service it asked to resolve and a start time, and the callback that NSD
 * invokes ends the wait with Ok or Err. Logged durations are wall-clock milliseconds since
 * startTime.
 */
package app.speaker3

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.log.Logger3
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.speakers.ServiceResolveException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Resumes the waiting coroutine with the resolution result and always frees the discovery semaphore.
// The mode only changes the wording of the log messages.
class ServiceResolveListener(
    private val startTime: Long,
    private val continuation: Continuation<Result<NsdServiceInfo, Throwable>>,
    private val discovery: NsdDiscovery,
    private val resolvingInfo: NsdServiceInfo,
    private val mode: Int,
) : NsdManager.ResolveListener {
    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // For example, a startTime of 1000 and a failure at 1250 log took 250.
        val duration = System.currentTimeMillis() - startTime
        when (mode) {
            0 -> Logger3.log.warn("Cannot resolve 33 $serviceInfo took $duration")
            else -> Logger3.log.warn("Cannot resolve $serviceInfo took $duration")
        }
        // The resume call sits inside the try, so the permit is still returned even if resuming
        // throws.
        try {
            // The NSD error code and the failed service's type and name travel to the caller
            // inside the exception.
            Err(
                ServiceResolveException(
                    errorCode,
                    serviceInfo.serviceType,
                    serviceInfo.serviceName
                )
            ).let {
                continuation.resume(it)
            }
        } finally {
            discovery.semaphore.release()
        }
    }

    override fun onServiceResolved(resolvedServiceInfo: NsdServiceInfo) {
        val duration = System.currentTimeMillis() - startTime
        when (mode) {
            0 -> Logger3.log.debug("Resolved 33 $resolvedServiceInfo took $duration")
            else -> Logger3.log.debug("Resolved $resolvedServiceInfo took $duration")
        }
        try {
            resolvedServiceInfo.let {
                val resolvedName = it.serviceName
                // NSD can report a different service than the one requested. A name mismatch
                // becomes an Err holding both infos, so the waiting caller never gets the wrong
                // service as Ok.
                if (resolvedName == resolvingInfo.serviceName) {
                    Ok(it)
                } else {
                    Logger3.log.warn("False resolution [$resolvingInfo] -> \n$it")
                    Err(ServiceResolveException(resolvingInfo, it))
                }
            }.let {
                continuation.resume(it)
            }
        } finally {
            discovery.semaphore.release()
        }
    }
}

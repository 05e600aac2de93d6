/*
 * Stands in for the phone's network service discovery (android.net.nsd.NsdManager) under
 * Robolectric: a discovery for the speaker's service type finds the stand-in speaker, and resolving
 * it gives the address of the speaker stand-in on this machine.
 *
 * Settings (Java system properties, or the environment variable in brackets):
 * - speaker.address [SPEAKER_ADDRESS]: host:port of the speaker stand-in, e.g. 127.0.0.1:18080.
 *   Without it nothing is found.
 * - speaker.serviceName [SPEAKER_SERVICE_NAME]: the announced service name, MAC@model.
 * - speaker.modelName [SPEAKER_MODEL_NAME]: the TXT modelName entry.
 * - speaker.name [SPEAKER_NAME], speaker.firmware [SPEAKER_FIRMWARE]: the TXT name and firmware
 *   entries the app builds the found speaker from.
 *
 * Registered in src/test/resources/robolectric.properties (shadows=standin.nsd.SpeakerNsdShadow).
 */
package standin.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNsdManager
import java.net.InetAddress

@Implements(NsdManager::class)
class SpeakerNsdShadow : ShadowNsdManager() {

    @Implementation
    override fun discoverServices(serviceType: String, protocolType: Int, listener: NsdManager.DiscoveryListener) {
        super.discoverServices(serviceType, protocolType, listener)
        val found = StandInSpeaker.announced(serviceType) ?: return
        // Posted, so the finding follows the discovery-started callback as on a phone.
        Handler(Looper.getMainLooper()).post { listener.onServiceFound(found) }
    }

    @Implementation
    override fun resolveService(serviceInfo: NsdServiceInfo, listener: NsdManager.ResolveListener) {
        val resolved = StandInSpeaker.resolved(serviceInfo)
        Handler(Looper.getMainLooper()).post {
            if (resolved == null) {
                listener.onResolveFailed(serviceInfo, NsdManager.FAILURE_INTERNAL_ERROR)
            } else {
                listener.onServiceResolved(resolved)
            }
        }
    }
}

/**
 * The speaker the stand-in discovery reports, read from the settings each time, so a test can
 * point it at a stand-in started on a free port.
 */
object StandInSpeaker {
    const val SERVICE_TYPE = "_kef-info._tcp"

    private fun setting(property: String, environment: String): String? =
        System.getProperty(property) ?: System.getenv(environment)

    private val address: Pair<String, Int>?
        get() {
            val value = setting("speaker.address", "SPEAKER_ADDRESS") ?: return null
            val host = value.substringBeforeLast(':')
            val port = value.substringAfterLast(':').toIntOrNull() ?: return null
            return host to port
        }

    private val serviceName: String
        get() = setting("speaker.serviceName", "SPEAKER_SERVICE_NAME") ?: "A0B1C2D3E4F5@LSXII"

    private val modelName: String
        get() = setting("speaker.modelName", "SPEAKER_MODEL_NAME") ?: "LSX II"

    private val name: String
        get() = setting("speaker.name", "SPEAKER_NAME") ?: "Living Room"

    private val firmware: String
        get() = setting("speaker.firmware", "SPEAKER_FIRMWARE") ?: "2.6.1"

    /** NSD type strings may carry a trailing dot and the local domain. */
    private fun sameType(serviceType: String?) =
        serviceType != null && serviceType.trimEnd('.').removeSuffix(".local").trimEnd('.') == SERVICE_TYPE

    fun announced(serviceType: String): NsdServiceInfo? {
        if (address == null || !sameType(serviceType)) return null
        return NsdServiceInfo().apply {
            this.serviceName = this@StandInSpeaker.serviceName
            this.serviceType = "$SERVICE_TYPE."
        }
    }

    fun resolved(serviceInfo: NsdServiceInfo): NsdServiceInfo? {
        val (host, port) = address ?: return null
        if (serviceInfo.serviceName != serviceName) return null
        return NsdServiceInfo().apply {
            this.serviceName = this@StandInSpeaker.serviceName
            this.serviceType = "$SERVICE_TYPE."
            this.host = InetAddress.getByName(host)
            this.port = port
            setAttribute("manufacturer", "Acme")
            setAttribute("modelName", modelName)
            setAttribute("model", this@StandInSpeaker.serviceName.substringAfter('@'))
            setAttribute("name", name)
            setAttribute("firmware", firmware)
        }
    }
}

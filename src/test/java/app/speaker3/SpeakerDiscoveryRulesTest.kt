/*
 * Builds NsdServiceInfo records by hand to check which records SpeakerServiceFilter accepts and to
 * turn one record into speaker info with toSpeakerInfo. A SpeakerRepository from the app's Koin is
 * seeded with that speaker. ServiceLost events then go to a DiscoveryCollector twice, once while
 * the SpeakerStandIn answers and once after it is closed, so the result depends on whether the
 * speaker still answers at the record's port.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo
import com.dravovex.connect.App
import java.io.File
import java.net.InetAddress
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * The rules discovery rests on: which announced services count as speakers, and when a speaker
 * whose service was lost leaves the list.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerDiscoveryRulesTest {

    /**
     * A null manufacturer or modelName leaves that attribute out, and resolved = false leaves the
     * host unset, as for a service that was found but not resolved.
     */
    private fun service(manufacturer: String?, modelName: String?, resolved: Boolean = true) = NsdServiceInfo().apply {
        // The part before @ yields the MAC address, as the second test shows: A0B1C2D3E4F5 becomes
        // A0:B1:C2:D3:E4:F5.
        serviceName = "A0B1C2D3E4F5@LSXII"
        serviceType = "_kef-info._tcp."
        if (resolved) host = InetAddress.getLoopbackAddress()
        port = 80
        manufacturer?.let { setAttribute("manufacturer", it) }
        modelName?.let { setAttribute("modelName", it) }
        setAttribute("model", "LSXII")
        // toSpeakerInfo reports this name attribute as deviceName.
        setAttribute("name", "Living Room")
    }

    @Test
    fun onlyTheMakersSupportedModelsPassTheFilter() {
        // The first two rows pass; each later row changes one input: another manufacturer, an
        // unsupported model, a missing manufacturer or model, or no resolved host.
        assertTrue(SpeakerServiceFilter(service("Acme", "LSX II")))
        assertTrue(SpeakerServiceFilter(service("Acme", "LS60 Wireless")))
        assertFalse(SpeakerServiceFilter(service("Other", "LSX II")))
        assertFalse(SpeakerServiceFilter(service("Acme", "LS50 Wireless")))
        assertFalse(SpeakerServiceFilter(service(null, "LSX II")))
        assertFalse(SpeakerServiceFilter(service("Acme", null)))
        assertFalse(SpeakerServiceFilter(service("Acme", "LSX II", resolved = false)))
    }

    @Test
    fun aLostServiceDropsTheSpeakerOnlyWhenItNoLongerAnswers() = runBlocking {
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val address = URI(speaker.baseUrl)
        // The port is replaced with the speaker's real port, so a ping through this record reaches
        // it.
        val info = service("Acme", "LSX II").apply { port = address.port }
        val device = toSpeakerInfo(info, null)
        assertEquals("Living Room", device.deviceName)
        assertEquals("A0:B1:C2:D3:E4:F5", device.macAddress)

        val repository = App.getKoin().get<SpeakerRepository>()
        // API mode starts as false, so the true seen after the first ServiceLost can only come
        // from the ping.
        repository.updateSpeakers(listOf(SpeakerOnNetwork(device.deviceName, device, false)))
        val collector = DiscoveryCollector(repository)

        collector.emit(ServiceLost(info))
        // Still answering: kept, with its API mode refreshed from the ping.
        assertEquals(listOf(true), repository.speakers.value.map { it.isInApiMode })

        // Once the speaker is closed, the same lost event removes it, leaving the list empty.
        speaker.close()
        collector.emit(ServiceLost(info))
        assertTrue(repository.speakers.value.isEmpty())
    }
}

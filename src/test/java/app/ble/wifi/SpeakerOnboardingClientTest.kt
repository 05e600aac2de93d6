/*
 * Runs a Robolectric test of Wi-Fi onboarding over Bluetooth LE against a simulated setup
 * peripheral offering two networks. The client connects, reads the network list, logs in to the
 * first network with its password and then polls the status. The test and client share one
 * coroutine scope, and tearDown cancels it and stops Koin so that no jobs or container carry over
 * to the next run.
 */
package app.ble.wifi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dravovex.bleapi.model.WiFiStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.ble.SpeakerSetupPeripheral
import stubs.ble.installSpeakerPeripheral

@RunWith(RobolectricTestRunner::class)
class SpeakerOnboardingClientTest {
    /**
     * It has its own Job, so cancelling it in tearDown stops whatever the client launched without
     * touching runBlocking.
     */
    private val scope = CoroutineScope(Job())

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun putsSpeakerOnTheChosenNetwork() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val speaker = SpeakerSetupPeripheral(
            listOf(
                SpeakerSetupPeripheral.Network("Living room Wi-Fi", "correct horse"),
                SpeakerSetupPeripheral.Network("Guest", "welcome"),
            ),
        )
        installSpeakerPeripheral(app, ADDRESS, speaker)

        val client = SpeakerOnboardingClient(ADDRESS, scope)
        withTimeout(10_000) { client.bleClient.connect() }
        assertTrue(client.connectionState.value)

        val networks = client.getWifiList()
        assertEquals(listOf("Living room Wi-Fi", "Guest"), networks.map { it.ssid })

        client.loginWifi(networks[0], "correct horse")
        // The two status reads are expected to differ, CONNECTING first and CONNECTED second, so
        // this order of calls matters.
        assertEquals(WiFiStatus.CONNECTING, client.getConnectionStatus()?.connectionState)
        assertEquals(WiFiStatus.CONNECTED, client.getConnectionStatus()?.connectionState)
        // joinedSsid is read from the peripheral itself, so this checks what the speaker received
        // and not only what the client reported.
        assertEquals("Living room Wi-Fi", speaker.joinedSsid)
    }

    private companion object {
        const val ADDRESS = "00:11:22:AA:BB:CC"
    }
}

/*
 * Puts the SpeakerStandIn's host and port in the speaker.address system property, sets a joined
 * Wi-Fi network on the shadow WifiManager and marks the app as in the foreground. The app's
 * SpeakerRepository is then left to find the speaker without any direct discovery call. The test
 * only pumps the main looper until the speakers list fills, then checks the single entry's name,
 * id, MAC and API mode.
 */
package app.speaker3

import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.foreground.ForegroundDetector
import com.dravovex.connect.App
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubs.speaker.SpeakerStandIn

/**
 * With the app in the foreground on a connected Wi-Fi, network service discovery finds the
 * stand-in speaker, the reachability check reaches it, and the repository lists it.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerRepositoryTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The property holds host:port with no scheme and no trailing slash; tearDown clears it so
        // later tests in the same JVM do not read it.
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        speaker.close()
    }

    /** Runs the main looper until [done] holds, while the pings run on their own threads. */
    private fun idleUntil(done: () -> Boolean) {
        // This helper returns quietly at the 15-second deadline; the single() call below is what
        // fails if nothing, or more than one speaker, was found.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun discoveryListsTheStandInSpeaker() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // A network id other than -1 makes the WifiInfo describe a joined network.
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) }
        shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        App.getKoin().get<ForegroundDetector>().foreground.value = true

        val repository = App.getKoin().get<SpeakerRepository>()
        idleUntil { repository.speakers.value.isNotEmpty() }

        val found = repository.speakers.value.single()
        assertEquals("Living Room", found.speakerName)
        // deviceId keeps the full service name with its @ suffix, while macAddress is the
        // colon-separated form of the part before @.
        assertEquals("A0B1C2D3E4F5@LSXII", found.device.deviceId)
        assertEquals("A0:B1:C2:D3:E4:F5", found.device.macAddress)
        assertTrue(found.isInApiMode)
    }
}

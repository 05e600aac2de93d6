/*
 * Checks discovery end to end. setUp signs a session in with the token from an AccountWebPages
 * sign-in link. It also points discovery at the SpeakerStandIn through the "speaker.address"
 * system property. The test then reads SpeakerDiscoveryManager's speakerState from Koin while a
 * collector holds it. Choosing the nearby speaker through the session's userModel should move that
 * speaker to mySpeakers as CONNECTED. idleUntil runs the main looper's queued tasks between
 * checks, so work posted there moves the state on.
 */
package app.speakers

import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.auth.userModel
import app.foreground.ForegroundDetector
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.google.firebase.FirebaseApp
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubs.speaker.SpeakerStandIn

/**
 * The speaker list shows the stand-in speaker found on the network under Nearby speakers, and
 * choosing it connects it and moves it to My speakers.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerDiscoveryManagerTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        // The error callback rethrows, so a refused sign-in fails setUp instead of leaving
        // userModel null for the test.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        speaker.close()
    }

    private fun idleUntil(done: () -> Boolean) {
        // idleUntil returns after 15 s even if the condition is unmet; the assertions after it
        // then report the failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun listShowsTheStandInSpeakerAndChoosingItConnects() {
        val context = ApplicationProvider.getApplicationContext<App>()
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) }
        // Code that reads the WifiManager's connection info sees network id 1.
        shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        App.getKoin().get<ForegroundDetector>().foreground.value = true

        val discovery = App.getKoin().get<SpeakerDiscoveryManager>()
        val watching = MainScope().apply { launch { discovery.speakerState.collect {} } }
        idleUntil { discovery.speakerState.value.nearbySpeakers.isNotEmpty() }
        // single() also fails if more than one speaker was found nearby.
        val nearby = discovery.speakerState.value.nearbySpeakers.single()
        assertEquals("Living Room", nearby.speakerName)

        val manager = App.getKoin().get<SessionManager>().userModel!!
        manager.selectSpeaker(nearby.onboardedSpeaker!!)
        idleUntil { discovery.speakerState.value.mySpeakers.any { it.status == ConnectionState.CONNECTED } }
        assertEquals(nearby.onboardedSpeaker!!.deviceId, (manager.connectionState.value as AsApi).device.deviceId)
        assertEquals(listOf("Living Room"), discovery.speakerState.value.mySpeakers.map { it.speakerName })
        watching.cancel()
    }
}

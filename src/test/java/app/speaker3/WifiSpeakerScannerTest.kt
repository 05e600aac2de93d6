/*
 * Grants the Wi-Fi and location permissions, turns location on, sets a joined network and a scan
 * of four access points on the shadow WifiManager, signs a user in and marks the app as in the
 * foreground, all before any activity starts. The test then moves through the bottom navigation to
 * the settings tab and opens the speaker list from the current-speaker row. It waits until both
 * speaker access points are shown as rows. Choosing one must start ManualSpeakerOnboardingActivity
 * with that access point's BSSID as the target speaker's MAC. tearDown clears the property, closes
 * the speaker and stops Koin, in that order.
 */
package app.speaker3

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.brarivia.BrariViaFragment
import app.foreground.ForegroundDetector
import app.settings2.MainSettingsFragment
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import stubs.speaker.SpeakerStandIn

/**
 * C/J from the settings tab's speaker list: a speaker's access point in the phone's Wi-Fi scan
 * shows as a speaker not set up yet, and choosing it opens the manual set-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class WifiSpeakerScannerTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Read through ApplicationProvider on each use rather than stored, so it is always the
     * application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        // Android keeps Wi-Fi scan results from apps without location permission
        // (NEARBY_WIFI_DEVICES on newer releases), so the permissions and location are set before
        // anything reads the scan.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.NEARBY_WIFI_DEVICES,
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) })
        // A Cast-enabled speaker and another speaker waiting to be set up, beside the phone's home
        // network and a network from a speaker maker's address block that names no speaker model.
        val accessPoints = listOf(
            "D226-LSXII" to "fa:8f:ca:00:00:01", "LSXII-0002" to "84:17:15:00:00:02",
            "Home" to "00:11:22:33:44:55", "Printer" to "84:17:15:00:00:03",
        ).map { (ssid, bssid) ->
            ShadowScanResult.newInstance(ssid, bssid, "", -40, 2412).also { it.setWifiSsid(WifiSsid.fromBytes(ssid.toByteArray())) }
        }
        // Each result carries its WifiSsid, built from the same bytes as the plain SSID, with a
        // signal of -40 and frequency 2412, a 2.4 GHz channel.
        shadowOf(wifi).setScanResults(accessPoints)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "wifi-scan@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        App.getKoin().get<ForegroundDetector>().foreground.value = true
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        speaker.close()
        stopKoin()
    }

    /**
     * Each round advances the main looper by 20 ms of virtual time and sleeps 20 ms of real time;
     * after 15 seconds, check throws with what in the message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Only rows laid out as children are searched, so a row scrolled out of view reads as missing;
     * a row matches when its primaryText equals text exactly.
     */
    private fun RecyclerView.row(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text == text }

    @Test
    fun aSpeakersAccessPointIsListedAndChoosingItOpensTheManualSetUp() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_settings)!!)
        // The settings tab puts MainSettingsFragment under the SettingsFragment tag, and its child
        // GeneralSettingsFragment holds the currentSpeaker row.
        val host = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        touch(activity, host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView().findViewById(R.id.currentSpeaker)!!)
        val list = host.childFragmentManager.findFragmentByTag("BrariViaFragment") as BrariViaFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.speakersOnNetworkList)!!

        waitFor("the speakers' access points in the list") { rows.row("D226-LSXII") != null && rows.row("LSXII-0002") != null }
        // The elvis returns whichever row is found first, so null means neither the home network
        // nor the network that names no speaker model is listed.
        assertEquals(null, rows.row("Home") ?: rows.row("Printer"))
        touch(activity, rows.row("D226-LSXII")!!)

        // nextStartedActivity takes the recorded intent, so the choice must start a new activity
        // rather than change this one.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ManualSpeakerOnboardingActivity::class.java.name, started.component!!.className)
        // The extra is read as a NonOnboardedSpeaker, and its MAC must be the BSSID of the access
        // point that was touched.
        assertEquals("fa:8f:ca:00:00:01", started.getParcelableExtra("target_speaker", NonOnboardedSpeaker::class.java)!!.macAddress)
    }
}

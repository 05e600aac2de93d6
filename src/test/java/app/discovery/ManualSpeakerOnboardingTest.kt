package app.discovery

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.foreground.ForegroundDetector
import app.onboarding.help.CannotConnectToSpeakerDialog
import app.onboarding.help.OsBehaviorExplanationDialog
import app.onboarding.help.WrongWifiPasswordDialog
import app.onboarding4.ManualSpeakerIntentFactory
import app.speaker3.NonOnboardedSpeaker
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.wifi.PhoneWifi
import standin.wifi.PhoneWifiShadow
import stubs.speaker.SpeakerStandIn

/**
 * J.3, opened the way the speaker list and the user onboarding open it for a speaker not set up
 * yet: the phone joins the speaker's own network, the speaker scans, a network is picked and its
 * key sent, the speaker is found again by its MAC address on that network and named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneWifiShadow::class])
class ManualSpeakerOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val newSpeaker = NonOnboardedSpeaker("LSX II", "LSXII-0001", "84:17:15:00:00:01", true, null)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        System.setProperty("speaker.serviceName", "841715000001@LSXII")
        PhoneWifi.inRange.putAll(mapOf("LSXII-0001" to null, "Home" to "home-passphrase"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "manual-setup@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        App.getKoin().get<ForegroundDetector>().foreground.value = true
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        System.clearProperty("speaker.serviceName")
        PhoneWifi.inRange.clear()
        PhoneWifi.joined = null
        EventBus.getDefault().removeAllStickyEvents()
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    /** Opens the set-up, reads the explanation, and waits for the networks the speaker scanned. */
    private fun openAndReachNetworkStep(): ManualSpeakerOnboardingFragment {
        val (intent, _) = ManualSpeakerIntentFactory(newSpeaker)(app)
        val activity = Robolectric.buildActivity(ManualSpeakerOnboardingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ManualSpeakerOnboardingFragment") as ManualSpeakerOnboardingFragment
        waitFor("the explanation") { latestAlert()?.isShowing == true }
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val network = fragment.binding.stepOne.secondView
        waitFor("the scanned networks") {
            fragment.binding.stepOne.firstView.visibility == View.VISIBLE &&
                network.networksLoadingIndicator.visibility == View.GONE
        }
        assertEquals("LSXII-0001", PhoneWifi.joined)
        return fragment
    }

    private fun sendKey(fragment: ManualSpeakerOnboardingFragment, key: String) {
        val network = fragment.binding.stepOne.secondView
        network.wifiNetworkEdit.performClick()
        waitFor("the network picker") { latestAlert()?.listView?.adapter?.count == 2 }
        val picker = latestAlert()!!
        picker.listView.performItemClick(null, (0 until 2).first { picker.listView.adapter.getItem(it) == "Home" }, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the chosen network's name") { network.wifiNetworkEdit.text.toString() == "Home" }
        network.passwordInput.setText(key)
        waitFor("the connect button") { network.connectButton.isEnabled }
        network.connectButton.performClick()
    }

    @Test
    fun joinsTheChosenNetworkFindsTheSpeakerByMacAndNamesIt() {
        val fragment = openAndReachNetworkStep()
        sendKey(fragment, "home-passphrase")

        val name = fragment.binding.stepOne.thirdView
        waitFor("the name step") { name.firstView.visibility == View.VISIBLE }
        assertEquals("Home", PhoneWifi.joined)
        assertEquals("connected", speaker.valueAt("networkwizard:wireless/state")["value"]["string_"].asText())
        name.thirdView.setText("Kitchen")
        name.secondView.performClick()

        waitFor("the success panel") { fragment.binding.volumePanel.secondView.visibility == View.VISIBLE }
        assertEquals("Kitchen", speaker.valueAt("settings:/deviceName")["value"]["string_"].asText())
    }

    @Test
    fun aWrongKeyIsRefusedAndTheKeyIsAskedForAgain() {
        val fragment = openAndReachNetworkStep()
        sendKey(fragment, "not-the-key")

        waitFor("the wrong password notice") {
            fragment.childFragmentManager.findFragmentByTag(WrongWifiPasswordDialog.FRAGMENT_TAG) != null
        }
        assertEquals("LSXII-0001", PhoneWifi.joined)
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val network = fragment.binding.stepOne.secondView
        waitFor("the network step again") {
            network.wifiNetworkTil.visibility == View.VISIBLE && network.passwordInput.text.isEmpty()
        }
        assertTrue(fragment.statusFlow.value == null)
    }

    @Test
    fun aSpeakerOutOfReachAsksToRetryAndRetryStartsTheSetUpAgain() {
        PhoneWifi.inRange.remove("LSXII-0001")
        val (intent, _) = ManualSpeakerIntentFactory(newSpeaker)(app)
        val activity = Robolectric.buildActivity(ManualSpeakerOnboardingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ManualSpeakerOnboardingFragment") as ManualSpeakerOnboardingFragment
        fun shown(tag: String) = (fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog
        waitFor("the explanation") { shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)?.isShowing == true }
        shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The phone looks for the speaker's network for two minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        waitFor("the cannot-connect notice") { shown(CannotConnectToSpeakerDialog.FRAGMENT_TAG)?.isShowing == true }

        PhoneWifi.inRange["LSXII-0001"] = null
        shown(CannotConnectToSpeakerDialog.FRAGMENT_TAG)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the explanation again") { shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)?.isShowing == true }
        shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the speaker's network") { PhoneWifi.joined == "LSXII-0001" }
    }
}

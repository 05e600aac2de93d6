/*
 * Runs the manual speaker set-up activity against a SpeakerStandIn and PhoneWifi, which holds the
 * networks in range with their keys and the network the phone has joined. setUp points the app at
 * the speaker through system properties and puts the speaker's own network and two home networks
 * in range. It also grants the location and nearby Wi-Fi permissions, turns location on, signs an
 * account in and marks the app as in the foreground. tearDown undoes each of these, including
 * sticky EventBus events, so no test leaks state into the next. The helpers open the set-up
 * through the same intent factory the app uses, confirm the explanation and wait for the scan,
 * then pick a network and send its key through taps.
 */
package app.discovery

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.foreground.ForegroundDetector
import app.onboarding.help.CannotConnectToSpeakerDialog
import app.onboarding.help.OsBehaviorExplanationDialog
import app.onboarding.help.WrongWifiPasswordDialog
import app.onboarding4.ManualSpeakerIntentFactory
import app.scrollTo
import app.speaker3.NonOnboardedSpeaker
import app.touch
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
import org.junit.Assert.assertNull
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
 * The manual set-up, opened the way the speaker list and the user onboarding open it for a speaker not set up
 * yet: the phone joins the speaker's own network, the speaker scans, a network is picked and its
 * key sent, the speaker is found again by its MAC address on that network and named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", shadows = [PhoneWifiShadow::class])
class ManualSpeakerOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * LSXII-0001 is also the network put in range in setUp and the one later expected in
     * PhoneWifi.joined.
     */
    private val newSpeaker = NonOnboardedSpeaker("LSX II", "LSXII-0001", "84:17:15:00:00:01", true, null)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The property takes host and port only, so the scheme and any trailing slash are cut off.
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        System.setProperty("speaker.serviceName", "841715000001@LSXII")
        // The speaker's own network goes in with a null key; the two home networks go in with
        // their passphrases.
        PhoneWifi.inRange.putAll(mapOf("LSXII-0001" to null, "Home" to "home-passphrase", "Studio" to "studio-passphrase"))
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
        // Sticky events stay on the default bus after the test ends, so they are removed here.
        EventBus.getDefault().removeAllStickyEvents()
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Allows 20 seconds of wall time. Each pass advances the looper 20 ms and then sleeps 20
        // ms.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Null when no dialog has been shown yet, or when the latest dialog is not an AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    /** A finger's tap on [dialog]'s OK (positive) button. */
    private fun ok(dialog: AlertDialog) = touch(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE))

    /** A finger's tap on [v] of the set-up, scrolled to as a finger does. */
    private fun tap(fragment: ManualSpeakerOnboardingFragment, v: View) =
        touch(fragment.requireActivity(), scrollTo(fragment.requireActivity(), fragment.requireView()) { v })

    /** Types [text] into [field] once a tap has focused it. */
    private fun type(fragment: ManualSpeakerOnboardingFragment, field: EditText, text: String) {
        tap(fragment, field)
        assertTrue(field.hasFocus())
        field.setText(text)
    }

    /** Opens the set-up, reads the explanation, and waits for the networks the speaker scanned. */
    private fun openAndReachNetworkStep(): ManualSpeakerOnboardingFragment {
        // Only the intent is used; the factory's second value is dropped.
        val (intent, _) = ManualSpeakerIntentFactory(newSpeaker)(app)
        val activity = Robolectric.buildActivity(ManualSpeakerOnboardingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ManualSpeakerOnboardingFragment") as ManualSpeakerOnboardingFragment
        // The set-up opens with an explanation alert, which must be confirmed before anything else
        // happens.
        waitFor("the explanation") { latestAlert()?.isShowing == true }
        ok(latestAlert()!!)
        val network = fragment.binding.stepOne.secondView
        // The scan is done when the step's first view is visible and its loading indicator is
        // gone. By then the phone must be on the speaker's network, which the next check confirms.
        waitFor("the scanned networks") {
            fragment.binding.stepOne.firstView.visibility == View.VISIBLE &&
                network.networksLoadingIndicator.visibility == View.GONE
        }
        assertEquals("LSXII-0001", PhoneWifi.joined)
        return fragment
    }

    private fun sendKey(fragment: ManualSpeakerOnboardingFragment, key: String, ssid: String = "Home") {
        val network = fragment.binding.stepOne.secondView
        tap(fragment, network.wifiNetworkEdit)
        // The wait expects exactly two entries in the picker. For Studio, the search over indices
        // 0 and 1 finds the item equal to Studio and taps the row at that index. first throws if
        // neither item matches, which fails the test.
        waitFor("the network picker") { latestAlert()?.listView?.adapter?.count == 2 }
        val picker = latestAlert()!!
        touch(picker, picker.listView.getChildAt((0 until 2).first { picker.listView.adapter.getItem(it) == ssid }))
        // A list row answers once its pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
        ok(picker)
        // The chosen name shows in the field only after the picker's OK has been handled.
        waitFor("the chosen network's name") { network.wifiNetworkEdit.text.toString() == ssid }
        type(fragment, network.passwordInput, key)
        // The button's state follows the fields, so the test waits for it to be enabled instead of
        // tapping at once.
        waitFor("the connect button") { network.connectButton.isEnabled }
        tap(fragment, network.connectButton)
    }

    @Test
    fun joinsTheChosenNetworkFindsTheSpeakerByMacAndNamesIt() {
        // Studio's key ends with a space; the key is sent as typed, so the speaker joins it and no wrong-password notice shows.
        speaker.networksInRange.replaceAll { if (it.ssid == "Studio") it.copy(passphrase = "studio-passphrase ") else it }
        // The phone's side gets the same key, trailing space included, so both sides agree on the
        // key.
        PhoneWifi.inRange["Studio"] = "studio-passphrase "
        val fragment = openAndReachNetworkStep()
        sendKey(fragment, "studio-passphrase ", "Studio")

        val name = fragment.binding.stepOne.thirdView
        val wrongKey = { fragment.childFragmentManager.findFragmentByTag(WrongWifiPasswordDialog.FRAGMENT_TAG) }
        // Waiting for either outcome lets a wrong-password notice end the wait at once, and the
        // next assertion then fails with a clear message instead of a timeout.
        waitFor("the name step") { name.firstView.visibility == View.VISIBLE || wrongKey() != null }
        assertNull(wrongKey())
        assertEquals("Studio", PhoneWifi.joined)
        // The speaker's own data paths are read to confirm it joined Studio, not only that the
        // screen moved on.
        assertEquals("connected", speaker.valueAt("networkwizard:wireless/state")["value"]["string_"].asText())
        assertEquals("Studio", speaker.valueAt("network:info")["value"]["networkInfo"]["wireless"]["ssid"].asText())
        type(fragment, name.thirdView, "Kitchen")
        // The tap on secondView submits the typed name; after it, the success panel is awaited.
        tap(fragment, name.secondView)

        waitFor("the success panel") { fragment.binding.volumePanel.secondView.visibility == View.VISIBLE }
        // The typed name must reach the speaker's device name setting.
        assertEquals("Kitchen", speaker.valueAt("settings:/deviceName")["value"]["string_"].asText())
    }

    @Test
    fun aWrongKeyIsRefusedAndTheKeyIsAskedForAgain() {
        val fragment = openAndReachNetworkStep()
        sendKey(fragment, "not-the-key")

        waitFor("the wrong password notice") {
            fragment.childFragmentManager.findFragmentByTag(WrongWifiPasswordDialog.FRAGMENT_TAG) != null
        }
        // After a refused key, the phone is still on the speaker's own network.
        assertEquals("LSXII-0001", PhoneWifi.joined)
        ok(latestAlert()!!)
        val network = fragment.binding.stepOne.secondView
        // Back on the network step, the key field has been emptied for a new try.
        waitFor("the network step again") {
            network.wifiNetworkTil.visibility == View.VISIBLE && network.passwordInput.text.isEmpty()
        }
        // statusFlow holds null again after the refusal.
        assertTrue(fragment.statusFlow.value == null)
    }

    @Test
    fun aSpeakerOutOfReachAsksToRetryAndRetryStartsTheSetUpAgain() {
        // With the speaker's network out of range, the phone has nothing to join.
        PhoneWifi.inRange.remove("LSXII-0001")
        val (intent, _) = ManualSpeakerIntentFactory(newSpeaker)(app)
        val activity = Robolectric.buildActivity(ManualSpeakerOnboardingActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ManualSpeakerOnboardingFragment") as ManualSpeakerOnboardingFragment
        // Dialogs are found by fragment tag among the set-up's child fragments, because two kinds
        // of dialog show in turn in this test.
        fun shown(tag: String) = (fragment.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog
        waitFor("the explanation") { shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)?.isShowing == true }
        ok(shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)!!)

        // The phone looks for the speaker's network for two minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        // The cannot-connect notice must appear once the looper has run past the search time.
        waitFor("the cannot-connect notice") { shown(CannotConnectToSpeakerDialog.FRAGMENT_TAG)?.isShowing == true }

        // The network is put back in range before Retry, so the second attempt can join it.
        PhoneWifi.inRange["LSXII-0001"] = null
        ok(shown(CannotConnectToSpeakerDialog.FRAGMENT_TAG)!!)
        waitFor("the explanation again") { shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)?.isShowing == true }
        ok(shown(OsBehaviorExplanationDialog.FRAGMENT_TAG)!!)
        // The retry has worked once the phone has joined the speaker's network.
        waitFor("the speaker's network") { PhoneWifi.joined == "LSXII-0001" }
    }
}

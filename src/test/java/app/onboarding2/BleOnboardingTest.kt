package app.onboarding2

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.auth.userModel
import app.chromecast.setup.getDeviceState
import app.onboarding4.UserOnboardingMainFragment
import app.result.ConnectionState
import app.speaker3.AssociatedBle
import app.speaker3.NonOnboardedSpeaker
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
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
import org.robolectric.shadows.ShadowDialog
import stubs.ble.SpeakerSetupPeripheral
import stubs.ble.installSpeakerPeripheral
import stubs.speaker.SpeakerStandIn

/**
 * J.2 from the user onboarding's Bluetooth step: the app reads the networks the new speaker sees,
 * the user picks one and enters its password, and the speaker ends on that network.
 */
@RunWith(RobolectricTestRunner::class)
class BleOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val newSpeaker = SpeakerSetupPeripheral(
        listOf(SpeakerSetupPeripheral.Network("Living room Wi-Fi", "correct horse"), SpeakerSetupPeripheral.Network("Guest", "welcome!")),
    )

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "ble@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        installSpeakerPeripheral(app, ADDRESS, newSpeaker)
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the onboarding for a speaker not set up yet, as the speaker list does, and sends it [password] for the first network. */
    private fun setUpWith(password: String): Pair<UserOnboardingMainFragment, BleOnboardingFragment> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val main = UserOnboardingMainFragment().apply {
            arguments = bundleOf(
                "existing_nononboarded_speaker" to
                    NonOnboardedSpeaker("LSX II", "\"LSX II-AABBCC\"", "AA:BB:CC:00:00:01", false, AssociatedBle("LSX II", ADDRESS)),
            )
        }
        main.show(activity.supportFragmentManager, "UserOnboardingMainFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val ble = main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFragment") as BleOnboardingFragment
        val root = ble.requireView()
        waitFor("the speaker's networks") { root.findViewById<View>(R.id.networksLoadingIndicator)!!.visibility == View.GONE }

        root.findViewById<View>(R.id.wifiNetworkEdit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor("the password field") { root.findViewById<View>(R.id.passwordInputTil)!!.visibility == View.VISIBLE }
        assertEquals("Living room Wi-Fi", root.findViewById<TextView>(R.id.wifiNetworkEdit)!!.text.toString())

        root.findViewById<TextView>(R.id.passwordInput)!!.text = password
        root.findViewById<View>(R.id.finishStepOneButton)!!.performClick()
        return main to ble
    }

    /** A signed-in user whose speaker has not activated Chromecast is offered it before the finish screen. */
    @Test
    fun theSpeakerJoinsTheChosenNetworkAndTheOnboardingFinishes() {
        val (main, _) = setUpWith("correct horse")
        waitFor("the Chromecast offer", 40) { main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment") != null }
        assertEquals("Living room Wi-Fi", newSpeaker.joinedSsid)
        val offer = main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment")!!
        fun step(tag: String): View? = offer.childFragmentManager.findFragmentByTag(tag)?.view
        waitFor("the terms") { step("GooglePrivacyAndTermsFragment") != null }
        step("GooglePrivacyAndTermsFragment")!!.findViewById<View>(R.id.cancelTos)!!.performClick()
        waitFor("the later notice") { step("ActivateChromecastLaterFragment") != null }
        step("ActivateChromecastLaterFragment")!!.findViewById<View>(R.id.ok_button)!!.performClick()
        waitFor("the done step") { step("ChromecastActivationCompletedFragment") != null }
        step("ChromecastActivationCompletedFragment")!!.findViewById<View>(R.id.setupHomeLater)!!.performClick()
        waitFor("the finish screen") { main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment") != null }
    }

    @Test
    fun aSpeakerWithChromecastActivatedGoesStraightToTheFinishScreen() {
        val holder = App.getKoin().get<DeviceStateHolder>()
        waitFor("the speaker's settings") { holder.firmwareFlow.value?.getDeviceState() != null }
        runBlocking { holder.firmwareFlow.value!!.getDeviceState()!!.castDontAsk.set(true) }
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val main = UserOnboardingMainFragment().apply {
            arguments = bundleOf("existing_nononboarded_speaker" to NonOnboardedSpeaker("LSX II", "\"LSX II-AABBCC\"", "AA:BB:CC:00:00:01", false, AssociatedBle("LSX II", ADDRESS)))
        }
        main.show(activity.supportFragmentManager, "UserOnboardingMainFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val ble = main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFragment") as BleOnboardingFragment
        OnboardingStepCollector(ble, ConnectionState.disconnected).handleStep()
        waitFor("the finish screen") { main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment") != null }
        assertEquals(null, main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment"))
    }

    @Test
    fun aWrongPasswordIsReportedAndTheSpeakerStaysOff() {
        val (_, ble) = setUpWith("not the password")
        waitFor("the wrong password dialog", 40) { ble.childFragmentManager.findFragmentByTag("WrongPasswordDialogFragment") != null }
        assertEquals(null, newSpeaker.joinedSsid)
    }

    private companion object {
        const val ADDRESS = "00:11:22:AA:BB:CC"
    }
}

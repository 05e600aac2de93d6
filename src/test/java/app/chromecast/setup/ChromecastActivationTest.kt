/*
 * Robolectric UI tests that sign in, connect the app to a SpeakerStandIn loaded from a JSON seed,
 * and drive the settings tab's Chromecast activation screen. setUp creates the speaker and signs
 * in with a token taken from a sign-in link. Each test first calls openChromecastScreen, which
 * connects by the speaker's host and port, waits for an AsApi connection state, opens the settings
 * tab and taps the activation row. The tests then check the result on the speaker through
 * speakerValue. waitFor advances both the main looper and real time, so work on the UI thread and
 * on other threads can both finish. tearDown closes the speaker and stops the global Koin context.
 */
package app.chromecast.setup

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.MainSettingsFragment
import app.scrollTo
import app.speaker5.AsApi
import app.touch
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the settings tab: the Chromecast screen and its activation wizard against the speaker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChromecastActivationTest {
    /**
     * Created again before each test and closed after it, so no speaker state carries from one
     * test to the next.
     */
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The sign-in link carries the session token in its "token" query parameter; if the
        // parameter is missing, the !! on the next line fails the setup.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "chromecast@example.com")
        // The error callback rethrows, so a failed sign-in fails the setup instead of being
        // ignored; the success callback does nothing.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Polls condition until it holds. Each pass moves the main looper's clock on by 20 ms and also
     * sleeps 20 ms of real time, so both posted main-thread tasks and background network work can
     * progress. It throws IllegalStateException naming what once 15 s of wall-clock time have
     * passed. The condition is checked before the deadline, so a condition that already holds
     * returns at once; with 20 ms sleeps there are at most about 750 passes.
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
     * Reads the node the speaker holds at path, then its "value" and "bool_" fields, as a Boolean.
     */
    private fun speakerValue(path: String) = speaker.valueAt(path)["value"]["bool_"].asBoolean()

    /** Connects, opens the settings tab and taps its Chromecast row; gives the settings host. */
    private fun openChromecastScreen(): MainSettingsFragment {
        // userModel is only present after the sign-in in setUp, hence the !!.
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // Parsing baseUrl as a URI splits it into the host and port that connectByAddress takes.
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // The connect call can return before the session is usable, so the wait is for the state
        // to become AsApi.
        waitFor("the connection") { manager.connectionState.value is AsApi }
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be touched.
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_settings)!!)
        // The screens opened from settings are added to this fragment's child manager, which is
        // why the host is returned.
        val host = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val list = general.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val title = activity.getString(R.string.settings_chromecast_activation_title)
        // Only looks at rows the RecyclerView has currently attached, matching the one whose
        // primaryText equals the title string; it is null while that row is not bound.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text?.toString() == title }
        // The row only counts as ready once it exists and is enabled.
        waitFor("the Chromecast row") { row()?.isEnabled == true }
        // scrollTo gets the scroll container and the row lookup; the view it returns is then
        // touched.
        touch(activity, scrollTo(activity, general.findViewById(R.id.scroll)!!) { row() })
        return host
    }

    @Test
    fun settingsScreenTogglesUsageSharing() {
        val host = openChromecastScreen()
        val root = host.childFragmentManager.findFragmentByTag("ChromecastActivationStateFragment")!!.requireView()
        // The screen shows the activation-required state only after it has read the speaker, so
        // the toggle is not touched before then.
        waitFor("the activation state") { root.findViewById<View>(R.id.chromecastActivationRequired)!!.visibility == View.VISIBLE }

        touch(host.requireActivity(), root.findViewById<CompoundButton>(R.id.sendDeviceUsageToGoogle)!!)
        // Passes only once the speaker itself holds true for googlecast:usageReport.
        waitFor("usage sharing on the speaker") { speakerValue("googlecast:usageReport") }
    }

    /** Activate walks the wizard: terms, usage sharing and done; the screen then shows Chromecast activated, without Activate. */
    @Test
    fun activateWalksTheWizardTermsUsageSharingAndDone() {
        val host = openChromecastScreen()
        val root = host.childFragmentManager.findFragmentByTag("ChromecastActivationStateFragment")!!.requireView()
        waitFor("the activation state") { root.findViewById<View>(R.id.chromecastActivationRequired)!!.visibility == View.VISIBLE }
        assertTrue(root.findViewById<View>(R.id.activateChromecast)!!.isShown)
        touch(host.requireActivity(), root.findViewById<View>(R.id.activateChromecast)!!)
        // Tapping Activate alone writes nothing: the speaker still reports that the terms are not
        // accepted.
        assertFalse(speakerValue("settings:/googlecast/tosAccepted"))
        val wizard = host.childFragmentManager.findFragmentByTag("ChromecastActivationDialogFragment") as ChromecastActivationDialogFragment
        // Looks up a wizard step's view in the wizard's child manager; it is null until that step
        // is attached.
        fun step(tag: String): View? = wizard.childFragmentManager.findFragmentByTag(tag)?.view

        val terms = step("GooglePrivacyAndTermsFragment")!!
        val accept = terms.findViewById<Button>(R.id.acceptTos)!!
        // Runs 500 ms of looper time, including delayed tasks, so the next check sees the settled
        // state and not just the first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The terms can't be accepted before their box is ticked.
        assertFalse(accept.isEnabled)
        // The wizard's views live in its dialog's window, not in the activity's, so touches are
        // sent to the dialog.
        touch(wizard.requireDialog(), terms.findViewById<CheckBox>(R.id.acceptTosCheck)!!)
        waitFor("accept to turn on") { accept.isEnabled }
        touch(wizard.requireDialog(), accept)

        // The share button is both located and waited on until enabled, because tapping a disabled
        // button would not move the wizard on.
        waitFor("the usage-sharing step") { step("ShareUsageWithGoogleFragment")?.findViewById<Button>(R.id.shareButton)?.isEnabled == true }
        touch(wizard.requireDialog(), step("ShareUsageWithGoogleFragment")!!.findViewById<Button>(R.id.shareButton)!!)

        waitFor("the done step") { step("ChromecastActivationCompletedFragment") != null }
        touch(wizard.requireDialog(), step("ChromecastActivationCompletedFragment")!!.findViewById<Button>(R.id.setupHomeLater)!!)
        // The wizard counts as closed once its tag is gone from the host's child manager.
        waitFor("the wizard to close") { host.childFragmentManager.findFragmentByTag("ChromecastActivationDialogFragment") == null }

        // Both choices made in the wizard must have reached the speaker.
        assertEquals(true, speakerValue("settings:/googlecast/tosAccepted"))
        assertEquals(true, speakerValue("googlecast:usageReport"))
        // The activated state may appear only after the speaker's new values are read back, so it
        // is waited for before the other two views are checked.
        waitFor("the screen to show Chromecast activated") { root.findViewById<View>(R.id.chromecastActivated)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, root.findViewById<View>(R.id.chromecastActivationRequired)!!.visibility)
        assertFalse(root.findViewById<View>(R.id.activateChromecast)!!.isShown)
    }
}

/*
 * Checks that the speaker preferences screen shows the speaker's standby timer and LED state and
 * writes changes back to it. setUp builds a separate ApiClient on the SpeakerStandIn base URL, so
 * a test can preset values and read results without going through the app. openPreferences
 * connects the app's user model to the same address, opens the settings tab and taps the
 * preferences row. It also stores the activity that later taps go through, so it must run before
 * any touch. Each test changes the screen and then polls the speaker through the client until the
 * written value appears.
 */
package app.zenbeno

import android.os.Looper
import android.view.View
import app.api.ApiClient
import app.auth.SessionManager
import app.auth.userModel
import app.di.ApiLogger
import app.result2.getOrThrow
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.shownText
import app.settings2.tapText
import app.touch
import app.speaker5.AsApi
import app.ui.binding.ZenbeNoFragmentBinding
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.widget.SettingSourceButton
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import com.dravovex.streamunlimitedapi.model.base.kefStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.google.firebase.FirebaseApp
import di.JacksonMapperFactory
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the settings tab: the speaker preferences show the speaker's values and write changes to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SpeakerPreferencesTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The mapper gets a scope from a new Koin instance, not from the app's Koin, so the client
        // is independent of the app's container.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker-prefs@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        // Stops the global Koin context after the speaker is closed, so the next test's
        // application can start Koin again.
        stopKoin()
    }

    /**
     * check runs before each pass, so a timeout throws IllegalStateException naming `what` rather
     * than returning quietly.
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
     * getOrThrow turns a failed read into an exception, and inside waitFor that ends the wait at
     * once instead of retrying.
     */
    private fun speakerValue(path: ApiPath) = runBlocking { client.getValue(path).getOrThrow() }

    /**
     * A button counts as selected only while its btnEnabled child is visible; with no such child
     * the answer is false.
     */
    private val SettingSourceButton.shownSelected get() = findViewById<View>(R.id.btnEnabled)?.visibility == View.VISIBLE

    /**
     * Assigned by openPreferences; the tests' touch calls go through it.
     */
    private lateinit var activity: MainWithPlayerActivity

    /** Opens the speaker preferences from the settings tab, with the speaker stand-in connected. */
    private fun openPreferences(): Pair<ZenbeNoFragment, ZenbeNoFragmentBinding> {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_speaker_preferences_title)
        // The row is the title text's parent, and the wait lasts until that row is enabled, so the
        // tap is not lost on an inert row.
        waitFor("the speaker preferences row") { (general.shownText(title)?.parent as? View)?.isEnabled == true }
        tapText(activity, general, title)
        // The cast fails the test if the tap did not add a ZenbeNoFragment under this tag.
        val screen = host.childFragmentManager.findFragmentByTag("ZenbeNoFragment") as ZenbeNoFragment
        return screen to ZenbeNoFragmentBinding.bind(screen.requireView())
    }

    @Test
    fun standbyTimerAndLedReadAndWriteTheSpeaker() {
        // Both values are written straight to the speaker before the screen opens, so whatever the
        // screen shows must come from reading the speaker.
        runBlocking {
            client.setValue(ApiPath.standbyMode, kefStandbyMode(ApiStandbyMode.standby_60mins)).getOrThrow()
            client.setValue(ApiPath.disableFrontStandbyLED, bool_(true)).getOrThrow()
        }
        val (_, binding) = openPreferences()
        waitFor("the speaker's standby timer") { binding.standbyMode.standby60Button.shownSelected }
        assertEquals(false, binding.standbyMode.standby20Button.shownSelected)
        // The LED switch shows the LED lit, the inverse of the speaker's "disable" flag.
        waitFor("the LED switch") { binding.standbyLed.root.visibility == View.VISIBLE }
        assertEquals(false, binding.standbyLed.fifthView.isChecked)

        touch(activity, binding.standbyMode.standby30Button)
        // The speaker is polled through the test's own client until the app's write arrives, so a
        // change that only stayed in the UI does not pass.
        waitFor("the new timer on the speaker") { (speakerValue(ApiPath.standbyMode) as kefStandbyMode).value == ApiStandbyMode.standby_30mins }
        waitFor("the new timer shown") { binding.standbyMode.standby30Button.shownSelected }

        // reveal brings the switch into reach first. Tapping it turns it on, so the speaker's
        // disable flag must become false.
        touch(activity, reveal(activity) { binding.standbyLed.fifthView })
        waitFor("the LED on the speaker") { (speakerValue(ApiPath.disableFrontStandbyLED) as bool_).value == false }
    }

    @Test
    fun leavingEcoStandbyAsksAndKeepingEcoPutsTheTimerBack() {
        val (screen, binding) = openPreferences()
        // Nothing is preset here, so the speaker's stored timer is expected to start at 20
        // minutes.
        waitFor("the speaker's standby timer") { binding.standbyMode.standby20Button.shownSelected }

        // From the 20 minute eco timer to "never", the screen asks first; keeping eco mode writes 20 minutes back.
        touch(activity, binding.standbyMode.standbyNoneButton)
        waitFor("the prompt") { screen.childFragmentManager.findFragmentByTag("StandbyModeReminderDialogFragment") != null }
        // The timer is already off on the speaker while the prompt is still open: the write comes
        // before the user's answer.
        waitFor("the timer turned off") { (speakerValue(ApiPath.standbyMode) as kefStandbyMode).value == ApiStandbyMode.standby_none }
        val dialog = screen.childFragmentManager.findFragmentByTag("StandbyModeReminderDialogFragment") as StandbyModeDialog
        val prompt = dialog.dialog as androidx.appcompat.app.AlertDialog
        touch(prompt, prompt.getButton(android.content.DialogInterface.BUTTON_NEGATIVE))
        waitFor("the eco timer back on the speaker") { (speakerValue(ApiPath.standbyMode) as kefStandbyMode).value == ApiStandbyMode.standby_20mins }
    }
}

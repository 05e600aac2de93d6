package app.library

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.SessionPrefs
import app.auth.userModel
import app.common.DayNightMode
import app.common.DayNightModePrefs
import app.home.HomeConfigRepository
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.settle
import app.settings2.shownText
import app.settings2.tapText
import app.frames
import app.touch
import app.speaker5.AsApi
import app.theme.ThemeDialogFragment
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.home.model.HomeConfiguration
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.flow.first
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
import stubs.speaker.SpeakerStandIn

/** The app preferences screen, opened from the settings tab with the speaker connected. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AppPreferencesTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * The connected device's model code, used as the key for saving and reading home
     * configurations.
     */
    private lateinit var model: String

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "app-prefs@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        // The error callback rethrows, so a failed sign-in fails setUp.
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        // Fails if the device reports no model.
        model = (manager.connectionState.value as AsApi).device.model!!.modelCode
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Checks the condition before each round, so one that is already true returns at once. Each
     * round advances the main looper by 20 ms so that delayed tasks run. After 15 s, check throws
     * with `what` in its message.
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
     * Set by openAppPreferences; reading it before that call throws.
     */
    private lateinit var activity: MainWithPlayerActivity

    /** Opens the settings tab and, from its list, the app preferences screen. */
    private fun openAppPreferences(): Pair<SecondLevelPreferencesFragment, RecyclerView> {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_application_preferences_title)
        // Waits until the title is shown before the tap looks for it.
        waitFor("the app preferences row") { general.shownText(title) != null }
        // The row lies below the screen's first page.
        tapText(activity, general, title)
        // Fails here if the tap did not open the preferences screen under this tag.
        val screen = host.childFragmentManager.findFragmentByTag("ApplicationPreferencesFragment") as SecondLevelPreferencesFragment
        return screen to screen.requireView().findViewById(R.id.preferencesList)!!
    }

    @Test
    fun themeAndHomeScreenResetAreKept() {
        val repository = App.getKoin().get<HomeConfigRepository>()
        // Reversed sections differ from the default, so the reset below has something to undo.
        val edited = HomeConfiguration().let { it.copy(sections = it.sections.reversed()) }
        // Saved under the connected model's code, the same key that the reset and the check below
        // use.
        runBlocking { repository.saveConfiguration(edited, model) }
        val (screen, list) = openAppPreferences()
        val context = screen.requireContext()

        val reset = context.getString(R.string.preference_theme_reset_homescreen)
        waitFor("the reset row") { list.shownText(reset) != null }
        tapText(activity, list, reset)
        waitFor("the default home screen") {
            runBlocking { repository.speakerConfigFlow(model).first() }.sections == HomeConfiguration().sections
        }

        /** Opens the theme dialog, taps its item [index] (Off, On, Follow system) and then its [button]. */
        fun chooseTheme(index: Int, button: Int): ThemeDialogFragment {
            tapText(activity, list, context.getString(R.string.preference_theme))
            val fragment = screen.childFragmentManager.findFragmentByTag("ThemeDialogFragment") as ThemeDialogFragment
            val dialog = fragment.dialog as AlertDialog
            // Taps a row of the dialog's list, then confirms with the given button after the UI
            // settles.
            touch(dialog, dialog.listView.getChildAt(index))
            settle()
            touch(dialog, dialog.getButton(button))
            return fragment
        }
        val prefs = App.getKoin().get<DayNightModePrefs>()
        // A cancelled choice leaves the stored theme.
        val cancelled = chooseTheme(0, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM, prefs.loadNightMode())
        assertEquals(DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM, cancelled.viewModel.dayNightMode)
        // A confirmed choice is stored and applied; the row takes a second tap only after half a second, as a user's.
        frames(activity, 600)
        // The confirmed On must reach the stored preference, its flow and AppCompat's global night
        // mode.
        chooseTheme(1, DialogInterface.BUTTON_POSITIVE)
        assertEquals(DayNightMode.MODE_NIGHT_YES, prefs.loadNightMode())
        assertEquals(DayNightMode.MODE_NIGHT_YES, prefs.modeFlow.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun turningAnalyticsOffIsKeptForTheUserAndTheSpeaker() {
        val (screen, list) = openAppPreferences()
        val title = screen.getString(R.string.preference_analytics_improve_app_title)
        // The analytics rows sit below the screen's first page.
        val toggle = reveal(activity) { (list.shownText(title)?.parent as? View)?.findViewById<CompoundButton>(R.id.toggle) }
        // A switch that is not yet enabled would ignore the touch.
        waitFor("the analytics switch") { toggle.isEnabled }
        touch(activity, toggle)

        val uid = App.getKoin().get<SessionManager>().getCurrentUser()!!.uid
        // The user's preferences live in a Koin scope keyed by the user's uid.
        val prefs = App.getKoin().getScope(uid).get<SessionPrefs>().prefs
        // The default is true, so this passes only if false was written.
        assertEquals(false, prefs.getBoolean("pref_key_app_and_speaker_analytics", true))
        waitFor("the speaker's analytics to be off") {
            // findValue searches the stored JSON for the bool_ field at any depth.
            speaker.valueAt("settings:/kef/host/disableAnalytics").findValue("bool_")?.asBoolean() == true
        }
    }
}

package app.settings2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qa.toggles.FeatureTogglesFragment
import stubs.speaker.SpeakerStandIn

/**
 * From the main screen: the settings tab lists its rows for the connected speaker, its header opens the speaker
 * list and a row opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SettingsTabTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "settings-tab@example.com")
        // The token comes from the sign-in link's query. The failure callback rethrows, so a
        // failed sign-in fails the test during setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        // Stops the global Koin context so that none outlives the test.
        stopKoin()
    }

    /**
     * Polls in rounds. Each round runs the main looper 20 ms ahead, then sleeps 20 ms of real time
     * so work on other threads can go on. After 15 s it fails, naming what it waited for.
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
     * A RecyclerView's children are only the rows it has laid out, so a row off screen gives null.
     */
    private fun RecyclerView.rowTitled(title: String): View? =
        (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text?.toString() == title }

    @Test
    fun settingsTabListsRowsAndOpensAScreen() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        // The name the header must show once the connection is made.
        val speakerName = (manager.connectionState.value as AsApi).device.name

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment") as GeneralSettingsFragment
        val root = general.requireView()
        val list = root.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val header = root.findViewById<View>(R.id.currentSpeaker)!!

        waitFor("the connected speaker in the header") { header.findViewById<TextView>(R.id.primaryText)!!.text.toString() == speakerName }
        // With a speaker connected over its API the speaker preferences row is enabled.
        waitFor("the rows") { list.rowTitled(activity.getString(R.string.settings_speaker_preferences_title))?.isEnabled == true }

        touch(activity, header)
        settle()
        // Tapping the header opens the speaker list under this tag. Going back must then show the
        // settings list again.
        waitFor("the speaker list") { host.childFragmentManager.findFragmentByTag("BrariViaFragment")?.view != null }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the settings list again") { host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")?.view?.isShown == true }

        // The last row lies below the screen's first page.
        tapText(activity, general.requireView(), activity.getString(R.string.settings_application_develop_preferences_title))
        // The developer row opens the feature toggles screen under this tag.
        val opened = host.childFragmentManager.findFragmentByTag("FeatureToggleFragment")
        assertEquals(FeatureTogglesFragment::class.java, opened?.javaClass)
    }

    @Test
    fun withoutASpeakerItsRowsAreOff() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val root = openSettingsTab(activity).childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val list = root.findViewById<RecyclerView>(R.id.speakerSettingsList)!!

        waitFor("the rows") { list.rowTitled(activity.getString(R.string.settings_speaker_preferences_title)) != null }
        // With no speaker, the speaker row is off and the About row is on, as in the builder
        // test's enabled list.
        assertEquals(false, list.rowTitled(activity.getString(R.string.settings_speaker_preferences_title))!!.isEnabled)
        assertEquals(true, list.rowTitled(activity.getString(R.string.settings_about_preferences_title))!!.isEnabled)
        assertEquals(
            activity.getString(R.string.settings_no_speaker_connected),
            root.findViewById<View>(R.id.currentSpeaker)!!.findViewById<TextView>(R.id.primaryText)!!.text.toString(),
        )
    }
}

/*
 * Drives the settings tab through Robolectric against a speaker loaded from a JSON data file.
 * setUp signs a user in with the token from a sign-in link, connects that user's model to the
 * speaker's host and port, and waits until the connection state is an AsApi. The single test then
 * opens the About screen from the settings list, checks its titles and rows, and taps two rows to
 * read the view intents they start. waitFor is the only place the test lets time pass, and
 * tearDown closes the speaker before stopping Koin.
 */
package app.lists

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.openSettingsTab
import app.settings2.shownText
import app.settings2.tapText
import app.speaker5.AsApi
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
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** The settings tab's last row, About, opens the About screen, under its own title, whose rows open their pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AboutSettingsTest {
    /**
     * A new speaker is built from the same data file in each setUp and closed in tearDown, so no
     * test reuses another's instance.
     */
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "about@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        // The token is the link's token query parameter, and the `!!` fails setUp if the link has
        // none. The failure callback rethrows, so a refused sign-in fails here rather than later
        // in the test.
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // Connecting is asynchronous, so without this wait the activity could start before the
        // user model reports an AsApi connection.
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        // Clears the global Koin context so the application built for the next test can start its
        // own.
        stopKoin()
    }

    /**
     * Polls condition until it is true and fails with an IllegalStateException naming what after
     * 15 seconds of wall-clock time. Each round advances Robolectric's paused main-looper clock by
     * 20 ms, which runs posted UI work. It also sleeps 20 ms of real time so background threads
     * talking to the speaker can progress.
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
     * Searches only the RecyclerView's attached children. A row that is not laid out, such as one
     * below the first screenful, yields null.
     */
    private fun RecyclerView.rowTitled(title: String): View? =
        (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text?.toString() == title }

    @Test
    fun aboutRowOpensTheScreenAndItsRowsOpenTheirPages() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val settings = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val about = activity.getString(R.string.settings_about_preferences_title)
        // The About row is awaited before the tap because the settings list fills in
        // asynchronously.
        waitFor("the About row") { settings.shownText(about) != null }
        // The row lies below the screen's first page.
        tapText(activity, settings, about)

        val screen = host.childFragmentManager.findFragmentByTag("AboutFragment") as AboutSettingsFragment
        // The screen is titled About under its parent, Settings; no toolbar keeps another screen's title.
        val bar = screen.requireView()
        assertEquals(activity.getString(R.string.screen_title_settings_about), bar.findViewById<CollapsingToolbarLayout>(R.id.currentTitleToolbar)!!.title)
        assertEquals(activity.getString(R.string.screen_title_settings), bar.findViewById<Toolbar>(R.id.parentTitleToolbar)!!.title)
        // The null-safe toString lets a toolbar with no title pass, since null never equals the
        // string.
        assertNotEquals(activity.getString(R.string.settings_application_preferences_title), bar.findViewById<Toolbar>(R.id.toolbar)!!.title?.toString())
        val list = screen.requireView().findViewById<RecyclerView>(R.id.preferencesList)!!
        val titles = listOf(R.string.app_version, R.string.kef_website_label, R.string.product_registration, R.string.privacy_policy, R.string.faq)
            .map { activity.getString(it) }
        // The last title, FAQ, is left out because its row is not attached until it is scrolled
        // to, so rowTitled would not find it here.
        waitFor("the About rows") { titles.dropLast(1).all { list.rowTitled(it) != null } }
        // titles[0] is the app version row, and its secondary text must carry the fixed version
        // string the app reports.
        assertEquals("1.20.2", list.rowTitled(titles[0])!!.findViewById<TextView>(R.id.secondaryText)!!.text.toString())

        // The shadow application records each started activity, and nextStartedActivity returns
        // them in order, so each tap's intent is read right after that tap.
        val app = shadowOf(activity.application)
        tapText(activity, list, activity.getString(R.string.privacy_policy))
        val policy = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://apps.brand.example/privacy", policy.dataString)

        // The FAQ row sits below the screen's first page.
        tapText(activity, list, titles.last())
        assertEquals(activity.getString(R.string.faq_link), app.nextStartedActivity.dataString)
    }
}

/*
 * Checks the network and streaming screen with finger taps. Each test signs in, opens
 * MainWithPlayerActivity and goes through the settings tab to PerformancePreferencesFragment, then
 * reads its binding. The bitrate test connects to the SpeakerStandIn first, so the quality row has
 * a value to show. It then picks a value and waits for it on the server and on the row. The other
 * test connects nothing and expects the speaker's rows to stay hidden. tearDown closes the server
 * and stops Koin.
 */
package app.streamsettings

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.openSettingsTab
import app.settings2.shownText
import app.settings2.tapText
import app.touch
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.speaker.SpeakerStandIn

/** From the settings tab: the network and streaming screen shows the speaker's bitrate and writes the one picked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class PerformancePreferencesTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "performance@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // The condition is checked before any idling, so one already met returns at once; past 15
        // s, check fails with the name of what was awaited.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // idleFor moves the looper's clock on by 20 ms, so delayed tasks come due as well as
            // queued ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the network and streaming screen from the settings tab. */
    private fun openScreen(activity: MainWithPlayerActivity): PerformancePreferencesFragment {
        val host = openSettingsTab(activity)
        // The row's title is sought inside GeneralSettingsFragment's view, and it is tapped only
        // once it shows there.
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_performance_preferences_title)
        waitFor("the network and streaming row") { general.shownText(title) != null }
        tapText(activity, general, title)
        // The cast fails if the tap did not add the fragment under its className tag.
        return host.childFragmentManager.findFragmentByTag(PerformancePreferencesFragment.className) as PerformancePreferencesFragment
    }

    @Test
    fun pickedBitrateIsWrittenToTheSpeaker() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val screen = openScreen(activity)
        val quality = screen.binding.streamingAudioQualitySetting
        // Waiting for "unlimited" means the speaker's current bitrate was read before a new one is
        // picked.
        waitFor("the speaker's bitrate") { quality.root.visibility == View.VISIBLE && quality.secondaryText.text == "unlimited" }
        touch(activity, quality.root)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // This is the picker's first row; the checks below expect it to write "low".
        touch(picker, picker.listView.getChildAt(0))

        waitFor("the new bitrate on the speaker") {
            // path() does not throw on a missing node, so the wait goes on until the nested value
            // exists.
            speaker.valueAt("settings:/airable/bitrate").path("value").path("airableStreamBitrate").asText() == "low"
        }
        waitFor("the row following the speaker") { quality.secondaryText.text == "low" }
    }

    @Test
    fun withoutASpeakerOnlyTheSpeakerFreeRowsShow() {
        val screen = openScreen(Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get())

        // The learn-more row is bound once the screen's state is in; the speaker's rows stay hidden.
        waitFor("the screen's state") { screen.binding.learnToImprove.root.hasOnClickListeners() }
        // With no connection, none of the three speaker rows shows.
        assertEquals(View.GONE, screen.binding.streamingAudioQualitySetting.root.visibility)
        assertEquals(View.GONE, screen.binding.connectionTest.root.visibility)
        assertEquals(View.GONE, screen.binding.drateRo.root.visibility)
    }
}

/*
 * Robolectric UI tests for ConnectionTestFragment. The app signs in and connects to a
 * SpeakerStandIn loaded from a JSON seed, then walks from settings to network and streaming
 * preferences to the connection test. openTest returns the activity and the test screen, and the
 * tests drive that screen through its binding. The first test runs a test and checks the result on
 * screen, in SpeedTestSync, and in the secondary Firebase app's Firestore under the user's
 * SpeedTests. The second test cancels a running test through its confirmation dialog. waitFor
 * allows 20 s here.
 */
package app.connectiontest

import android.os.Looper
import android.view.View
import app.auth.SessionManager
import app.auth.userModel
import app.data.SpeedTestSync
import app.network.WifiBand24GHz
import androidx.appcompat.app.AlertDialog
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.shownText
import app.settings2.tapText
import app.touch
import app.speaker5.AsApi
import app.streamsettings.PerformancePreferencesFragment
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import stubs.speaker.SpeakerStandIn

/** From the settings tab: the connection test runs on the speaker, shows its progress and result, and is saved (in the account too); cancel stops it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ConnectionTestFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speed-test@example.com")
        // The error callback rethrows, so a failed sign-in fails the setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Each pass moves the main looper on by 20 ms and sleeps 20 ms of real time; it throws naming
     * what after 20 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the connection test from the settings tab's network and streaming row. */
    private fun openTest(): Pair<MainWithPlayerActivity, ConnectionTestFragment> {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // Connecting can return before the session is usable, so the wait is for the AsApi state.
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_performance_preferences_title)
        // shownText is non-null only once the row's title is displayed.
        waitFor("the network and streaming row") { general.shownText(title) != null }
        tapText(activity, general, title)
        val performance = host.childFragmentManager.findFragmentByTag(PerformancePreferencesFragment.className) as PerformancePreferencesFragment
        // The row must be visible and also have its click listener, since a tap before the
        // listener is set would do nothing.
        waitFor("the connection test row") { performance.binding.connectionTest.root.run { visibility == View.VISIBLE && hasOnClickListeners() } }
        touch(activity, performance.binding.connectionTest.root)

        // The screen is added under the tag "SpeedTestFragment", although its class is
        // ConnectionTestFragment.
        val screen = host.childFragmentManager.findFragmentByTag("SpeedTestFragment") as ConnectionTestFragment
        // The start control becomes visible once the screen is ready to test the speaker.
        waitFor("the speaker to test") { screen.binding.startTest.visibility == View.VISIBLE }
        return activity to screen
    }

    @Test
    fun testRunsOnTheSpeakerAndItsResultIsSaved() {
        val sessions = App.getKoin().get<SessionManager>()
        val (activity, screen) = openTest()
        // The speaker's name comes from the seed.
        assertEquals("Living Room", screen.binding.speakerNameRow.currentValue.text.toString())
        // The speaker's network, as the speaker reports it.
        waitFor("the network") { screen.binding.networkNameRow.currentValue.text.toString() == "Home" }
        // The seed's network is on 2.4 GHz, so the row shows that band's mode name.
        assertEquals(activity.getString(WifiBand24GHz.INSTANCE.modeNameResId), screen.binding.networkTypeRow.currentValue.text.toString())
        touch(activity, screen.binding.startTestButton)

        // Any exception while reading the adapter's items counts as not yet, so the wait goes on
        // instead of failing.
        waitFor("the progress") { screen.binding.cancelTest.visibility == View.VISIBLE && runCatching { screen.speedLogAdapter.items.isNotEmpty() }.getOrDefault(false) }
        waitFor("the result") { screen.binding.testFinished.visibility == View.VISIBLE }
        // The packet loss is shown through the formatted string, here for 0.0 percent.
        assertEquals(activity.getString(R.string.packets_loss_percent, 0.0), screen.binding.packetsLossValue.text.toString())
        val kefId = sessions.getCurrentUser()!!.kefId!!
        // single() requires exactly one saved test for this user.
        val saved = runBlocking { App.getKoin().get<SpeedTestSync>().getSpeedTests(kefId) }.single()
        assertTrue(saved.speedTest.downloadSpeed > 0.0)
        // Every saved log entry is shown as a row on screen.
        assertEquals(saved.logs.size, screen.speedLogAdapter.items.size)
        // The result is kept in the account too, under the same id.
        val account = FirebaseFirestore.getInstance(FirebaseApp.getInstance("secondary"))
            .collection("Accounts/${sessions.getCurrentUser()!!.uid}/SpeedTests")
        // The copy in the account is written separately, so the wait is for the collection to stop
        // being empty.
        waitFor("the account's copy") { !account.get().result.isEmpty }
        val remote = account.get().result.documents.single()
        // The account document is stored under the saved test's remoteId.
        assertEquals(saved.speedTest.remoteId, remote.id)
        assertEquals("Home", remote.get("network"))
    }

    @Test
    fun cancelStopsTheRunningTestOnTheSpeaker() {
        val (activity, screen) = openTest()
        touch(activity, screen.binding.startTestButton)
        waitFor("the running test") { screen.binding.cancelTest.visibility == View.VISIBLE }
        // The cancel button lies below the screen's first page while the test runs.
        touch(activity, reveal(activity) { screen.binding.cancelTest })
        // The cancel confirmation is shown from the screen's parent fragment manager under
        // CancelSpeedTestDialog.TAG.
        val dialog = (screen.parentFragmentManager.findFragmentByTag(CancelSpeedTestDialog.TAG) as CancelSpeedTestDialog).dialog as AlertDialog
        touch(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Passes only once the speaker's own speed test status reads "idle".
        waitFor("the speaker to stop") { speaker.valueAt("kef:speedTest/status")["value"]["kefSpeedTestStatus"].asText() == "idle" }
        waitFor("the screen to be ready again") { screen.binding.startTest.visibility == View.VISIBLE }
    }
}

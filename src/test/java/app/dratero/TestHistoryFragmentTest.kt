/*
 * Signs an account in and writes one speed test into the account's Firestore SpeedTests
 * collection, as if from another phone. It then opens the settings tab of the main activity and
 * goes from the network and streaming row to the history, where the synced test must show with its
 * speed. It opens the test to check the packet loss on the result screen, goes back and clears the
 * history. The test then waits until both the local store, read through SpeedTestSync by the
 * user's kefId, and the Firestore collection are empty. Koin is stopped afterwards so its
 * container does not outlive the test.
 */
package app.dratero

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.data.SpeedTestSync
import android.view.View
import android.widget.TextView
import app.connectiontest.ConnectionTestFragment
import app.settings2.openSettingsTab
import app.settings2.settle
import app.settings2.shownText
import app.settings2.tapText
import app.streamsettings.PerformancePreferencesFragment
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the settings tab: the history lists the account's tests, a test opens as a result, and clearing
 * empties it here and in the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class TestHistoryFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun historyListsSavedTestsAndClearEmptiesIt() {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "history@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        // Local rows are keyed by kefId, while the Firestore path below uses uid; both come from
        // the same current user.
        val kefId = sessions.getCurrentUser()!!.kefId
        val dao = App.getKoin().get<SpeedTestSync>()
        // A test saved in the account from another phone comes into this phone's history.
        val tests = FirebaseFirestore.getInstance(FirebaseApp.getInstance("secondary"))
            .collection("Accounts/${sessions.getCurrentUser()!!.uid}/SpeedTests")
        // downloadSpeed 48.5 is the value the history row must show, and packetLoss 0.5 is the
        // value the result screen must show.
        tests.document("r1").set(mapOf("id" to "r1", "date" to "2026-12-17T06:00:00+0000", "downloadSpeed" to 48.5,
            "ping" to 12.0, "packetLoss" to 0.5, "speakerModel" to "LSX2", "speakerName" to "Kitchen", "network" to "Home",
            "networkConnection" to "WIRELESS", "entries" to listOf(mapOf("date" to "2026-12-17T06:00:00+0000", "value" to 48.5))))

        // The settings tab's network and streaming row, then its history row.
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val settings = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val performance = activity.getString(R.string.settings_performance_preferences_title)
        // The row's text is awaited before the tap, since the settings rows may not be shown yet
        // when the view first exists.
        waitFor("the network and streaming row") { settings.shownText(performance) != null }
        tapText(activity, settings, performance)
        val historyTitle = activity.getString(R.string.preference_connection_test_history_title)
        tapText(activity, host.childFragmentManager.findFragmentByTag(PerformancePreferencesFragment.className)!!.requireView(), historyTitle)
        val history = host.childFragmentManager.findFragmentByTag(TestHistoryFragment.TAG)!!
        val list = history.requireView().findViewById<RecyclerView>(R.id.testHistory)!!

        // A header for the day, the test, and the clear footer; the test opens as a result.
        waitFor("the saved test") { list.shownText("Kitchen") != null }
        // Commas become dots so that a locale writing 48,5 still matches. The speed view is found
        // under the same parent as the row's title.
        assertEquals("48.5", (list.shownText("Kitchen")!!.parent as View).findViewById<TextView>(R.id.testSpeed)!!.text.toString().replace(',', '.'))
        tapText(activity, list, "Kitchen")
        // The result screen is tagged SpeedTestFragment, and its class is ConnectionTestFragment.
        val result = host.childFragmentManager.findFragmentByTag("SpeedTestFragment") as ConnectionTestFragment
        // The expected text is built from the same format string with 0.5, so its number format
        // matches the screen's.
        waitFor("the saved result") { result.binding.packetsLossValue.text.toString() == activity.getString(R.string.packets_loss_percent, 0.5) }
        // Back leaves the result screen for the history; settle runs before the history view is
        // searched again.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        tapText(activity, history.requireView(), activity.getString(R.string.clear_history_action))

        // The two stores are awaited one at a time, since they may empty at different moments.
        waitFor("the cleared history") { runBlocking { dao.getSpeedTests(kefId) }.isEmpty() }
        waitFor("the account's copy to go") { tests.get().result.isEmpty }
        assertTrue(runBlocking { dao.getSpeedTests(kefId) }.isEmpty())
    }
}

/*
 * Opens the multi-room set-up screen from the settings tab's speaker menu and checks both its list
 * and what the speaker saves. setUp allows speaker search, signs in with a token from the sign-in
 * page and connects to the SpeakerStandIn, waiting until the connection state is AsApi. The test
 * then adds and removes a follower through the fragment's view model, and savedFollowers reads the
 * group back from the speaker through the live connection's API. idleUntil carries every wait.
 */
package app.core

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.multiroom.AvailableSpeaker
import app.multiroom.Header
import app.multiroom.MultiRoomNode
import app.multiroom.SpeakerGroupConnected
import app.settings2.openSpeakerMenu
import app.speaker5.AsApi
import app.allowSpeakerSearch
import com.dravovex.connect.main.MainWithPlayerActivity
import app.speaker5.DeviceManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn
import util.toDeviceSchedule

/**
 * From the settings tab's speaker list: the multi-room set-up screen shows the connected stand-in speaker as the
 * group's main speaker; a speaker added to the group is saved on the speaker, and taking it out saves the speaker alone
 * again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class MultiRoomSetupFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Kept from setUp so savedFollowers can reach the live connection.
     */
    private lateinit var manager: DeviceManager

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        allowSpeakerSearch()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // savedFollowers casts the connection state to AsApi, so this wait must pass before it is
        // called.
        idleUntil { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Runs the main looper until idle and sleeps 20 ms per round for up to 60 s without failing
     * inside the loop; the final assertTrue checks the condition once more and fails the test on
     * timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The followers of the group the speaker itself reports. */
    private fun savedFollowers(): List<String?> = runBlocking {
        // The cast throws if the connection is no longer AsApi.
        val connection = (manager.connectionState.value as AsApi).speakerConnection
        // The schedule for the fetch comes from the connected device itself.
        GroupingConfigFetcher().fetchGroupConfig(connection.api!!, connection.device.toDeviceSchedule())!!.followers.map { it.name }
    }

    @Test
    fun groupShowsTheSpeakerAndAFollowerIsSavedAndRemoved() {
        // The settings tab's header opens the speaker list, whose menu of the connected speaker groups it.
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The fragment is found by tag in the child fragments of the host that openSpeakerMenu
        // returns.
        val host = openSpeakerMenu(activity, activity.getString(R.string.speaker_options_group))
        val fragment = host.childFragmentManager.findFragmentByTag("MultiRoomSetupFragment") as MultiRoomSetupFragment

        // The adapter's list fills in asynchronously, so the test waits for the connected group's
        // row.
        idleUntil { fragment.adapter.currentList.any { it is SpeakerGroupConnected } }
        val rows = fragment.adapter.currentList
        // Expected order: a header first, then the connected group led by the speaker, and no
        // available speaker after them.
        assertEquals(Header::class.java, rows[0].javaClass)
        assertEquals("Living Room", (rows[1] as SpeakerGroupConnected).connectedNode.name)
        assertTrue(rows.drop(2).none { it is AvailableSpeaker })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.speakers)!!
        // The RecyclerView shows exactly the adapter's submitted list.
        assertEquals(rows.size, list.adapter!!.itemCount)

        val kitchen = MultiRoomNode("member-841715000002", "Kitchen", "127.0.0.1", 80, "kitchen.local")
        // Goes through the view model rather than taps; savedFollowers reads from the speaker, so
        // the wait passes only once the save has reached it.
        fragment.viewModel.onAddSpeakerToGroup(kitchen)
        idleUntil { savedFollowers() == listOf("Kitchen") }

        fragment.viewModel.onRemoveSpeakerFromGroup(kitchen)
        // Taking the follower out must save the speaker alone, with no followers.
        idleUntil { savedFollowers().isEmpty() }
    }
}

package app.bluetooth.ui

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.result2.getOrThrow
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bluetoothState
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

/**
 * With the speaker connected, the Bluetooth preferences list its pairing row, and tapping it
 * makes the speaker discoverable, or lets go of the connected device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class BluetoothPreferencesFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "bt@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { sessions.userModel!!.connectByAddress(address.host, address.port, null) }
        awaitMain { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value?.speakerSettings != null }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Polls the condition and idles the main looper between checks so that posted UI and flow work
     * can run. It gives up after 15 seconds, and the final assertion then fails if the condition
     * still does not hold.
     */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun speakerState() = runBlocking {
        // Reads bluetoothState from the firmware API, so the checks see the speaker's own state
        // rather than what the fragment shows.
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        (api.getValue(ApiPath.bluetoothState).getOrThrow() as bluetoothState).value
    }

    @Test
    fun pairingRowDisconnectsThenMakesTheSpeakerDiscoverable() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BluetoothPreferencesFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.preferencesList)!!
        // Position 3 is the fourth row. Its view holder exists only once the list has laid it out,
        // so the test waits for it.
        awaitMain { list.findViewHolderForAdapterPosition(3) != null }
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Enable pairing", row.findViewById<TextView>(R.id.primaryText)!!.text.toString())

        // A connected device is let go first; with none connected, the speaker becomes discoverable.
        touch(activity, row)
        awaitMain { !speakerState().connected }
        assertTrue(!speakerState().discoverable)
        Thread.sleep(600)
        // With the speaker now disconnected and still not discoverable, the same row's second tap
        // is expected to make it both discoverable and pairable.
        touch(activity, row)
        awaitMain { speakerState().discoverable && speakerState().pairable }
    }
}

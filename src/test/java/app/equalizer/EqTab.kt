package app.equalizer

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.speaker5.SpeakerConnection
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * The EQ tab as the EQ tests use it: a signed-in user, the stand-in speaker, and the tab's
 * fragment in an activity. [close] stops the stand-in.
 */
class EqTab(user: String) {
    val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))

    init {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), user)
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    val repository get() = App.getKoin().get<EqProfileRepository>()

    /** Lets the main thread run until [done] holds or 15 seconds pass. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /** Connects to the stand-in while the main thread keeps running, as the connection needs it. */
    fun connect(): SpeakerConnection {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val result = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        assertTrue(waitFor { result.isCompleted })
        assertEquals(Ok(Unit), runBlocking { result.await() })
        assertTrue(waitFor { manager.connectionState.value is AsApi })
        val holder = App.getKoin().get<DeviceStateHolder>()
        assertTrue(waitFor { holder.firmwareFlow.value != null })
        return holder.firmwareFlow.value!!
    }

    fun show(): EqualizerFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val fragment = EqualizerFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    fun close() = speaker.close()
}

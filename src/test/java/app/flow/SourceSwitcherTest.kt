package app.flow

import app.auth.SessionManager
import app.auth.userModel
import app.result2.getOrThrow
import android.os.Looper
import app.speaker5.AsApi
import org.robolectric.Shadows.shadowOf
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import com.google.firebase.FirebaseApp
import inputsource.ContentKey
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * The remote tab's switch changes the connected speaker's input source; choosing the source
 * already playing puts the speaker into standby.
 */
@RunWith(RobolectricTestRunner::class)
class SourceSwitcherTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "remote@example.com")
        // The error callback rethrows, so a failed sign-in fails setUp instead of leaving
        // userModel null.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun switchingSetsTheSpeakersSourceAndTheActiveSourceMeansStandby() = runBlocking {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        manager.connectByAddress(address.host, address.port, null)
        // The connection posts to the main thread, so it is let run while waiting.
        val end = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s. If time runs out, the cast below throws a ClassCastException
        // rather than giving a timeout message.
        while (manager.connectionState.value !is AsApi && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val connection = (manager.connectionState.value as AsApi).speakerConnection
        // Fails here if the connection has no active scope.
        val switcher = connection.activeScope!!.get<SourceSwitcher>()
        val api = connection.api!!

        switcher.switchSource(ContentKey.USB)
        assertEquals(kefPhysicalSource(ApiPhysicalSource.usb), api.getValue(ApiPath.physicalSource).getOrThrow())

        // USB is now the active source, so the same key must turn the speaker to standby.
        switcher.switchSource(ContentKey.USB)
        assertEquals(kefPhysicalSource(ApiPhysicalSource.standby), api.getValue(ApiPath.physicalSource).getOrThrow())
    }
}

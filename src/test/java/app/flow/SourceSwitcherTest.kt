package app.flow

import app.auth.SessionManager
import app.auth.userModel
import app.result2.getOrThrow
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import com.google.firebase.FirebaseApp
import inputsource.ContentKey
import java.io.File
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * D.4: the remote tab's switch changes the connected speaker's input source; choosing the source
 * already playing puts the speaker into standby.
 */
@RunWith(RobolectricTestRunner::class)
class SourceSwitcherTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "remote@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun switchingSetsTheSpeakersSourceAndTheActiveSourceMeansStandby() = runBlocking {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        manager.connectByAddress(address.host, address.port, null)
        val connection = withTimeout(15_000) { manager.connectionState.first { it is AsApi } as AsApi }.speakerConnection
        val switcher = connection.activeScope!!.get<SourceSwitcher>()
        val api = connection.api!!

        switcher.switchSource(ContentKey.USB)
        assertEquals(kefPhysicalSource(ApiPhysicalSource.usb), api.getValue(ApiPath.physicalSource).getOrThrow())

        switcher.switchSource(ContentKey.USB)
        assertEquals(kefPhysicalSource(ApiPhysicalSource.standby), api.getValue(ApiPath.physicalSource).getOrThrow())
    }
}

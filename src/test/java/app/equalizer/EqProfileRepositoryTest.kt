/*
 * Signs a user in through the account web pages, connects the session's user model to a
 * SpeakerStandIn by host and port, and waits until DeviceStateHolder publishes the connection. The
 * test then calls EqProfileRepository.duplicateProfile and reads the result back in two places:
 * the speaker's V2 EQ profile, fetched over the connection's own API, and the profiles stored for
 * the signed-in user. setUp must run first, because it supplies both the session and the speaker's
 * address. tearDown cancels the background collectors and then stops the speaker server.
 */
package app.equalizer

import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.equalizer3.EventToProfileV2
import app.result2.Ok
import app.speaker5.AsApi
import app.result2.getOrThrow
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * With the stand-in speaker connected, a profile duplicated from the speaker's settings
 * under a new name is stored for the user and its DSP values are written to the speaker.
 */
@RunWith(RobolectricTestRunner::class)
class EqProfileRepositoryTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * The collectors started in the test run in this IO scope, which tearDown cancels so they stop
     * with the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "eq@example.com")
        // signInWithToken reports errors through its last callback, which rethrows them, so a
        // failed sign-in fails the setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        scope.cancel()
        speaker.close()
    }

    @Test
    fun duplicatedProfileIsStoredAndWrittenToTheSpeaker() = runBlocking {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // Comparing against Ok(Unit) makes any error result fail here, with its value shown in the
        // message.
        assertEquals(Ok(Unit), manager.connectByAddress(address.host, address.port, null))
        // This loop only waits and asserts nothing; if the deadline passes, the null check on the
        // connection below reports the failure.
        val end = System.currentTimeMillis() + 15_000
        // The connection posts to the main thread, which this test holds: let it run while waiting.
        while (manager.connectionState.value !is AsApi && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // withTimeoutOrNull gives null after 15 seconds, and the next assertion turns that null
        // into a readable failure.
        val connection = withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } }
        assertNotNull("the speaker is not connected", connection)

        val repository = App.getKoin().get<EqProfileRepository>()
        // Both states get a subscriber here so they keep updating while the test reads them; the
        // collected values are thrown away.
        scope.launch { repository.profilesState.collect {} }
        scope.launch { repository.dspValuesState.collect {} }
        val current = withTimeoutOrNull(15_000) { repository.dspValuesState.first { it != null } }
        assertNotNull("the speaker's DSP values were not read", current)

        // Balance is raised by 2 so the written profile differs from the speaker's current one: a
        // balance of 0 becomes 2. The name stays empty because duplicateProfile takes the new name
        // separately.
        val evening = com.dravovex.streamunlimitedapi.equalizer.model.EqProfile(
            "", "evening-1", false, current!!.copy(balance = current.balance + 2),
        )
        repository.duplicateProfile(evening, "Evening")

        val onSpeaker = EventToProfileV2(connection!!.api!!, ApiPath.eqProfileV2)(null).getOrThrow()!!
        assertEquals("Evening", onSpeaker.profileName)
        assertEquals(current.balance + 2, onSpeaker.dspInfo.balance)
        // The stored list must hold exactly one name, so a second stored copy would also fail this
        // check.
        assertEquals(listOf("Evening"), App.getKoin().get<EqProfileRepository2>().dao.getProfilesForUser(
            App.getKoin().get<SessionManager>().getCurrentUser()!!.uid,
        ).map { it.name })
    }
}

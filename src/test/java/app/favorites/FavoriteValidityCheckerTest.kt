/*
 * Tests FavoriteValidityChecker against a speaker served from a JSON seed. With no speaker
 * connected the check fails with NO_CONNECTION. Once connected, a station the speaker knows comes
 * back as an Ok with the speaker's item, and other favourites give INVALID, NO_CONNECTION or
 * WRONG_TYPE. setUp signs a user in before each test, so the session manager the checker reads has
 * a userModel, and tearDown closes the speaker.
 */
package app.favorites

import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.auth.SessionManager as UserSessions
import app.auth.userModel
import app.favorites2.FavoritesType
import app.result2.Err
import app.result2.Ok
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.favorites.model.FavoriteItem
import com.google.firebase.FirebaseApp
import favoritemodel.FavoriteValidity
import java.io.File
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.speaker.SpeakerStandIn

/**
 * A radio favourite is checked on the connected speaker; a station the speaker still knows is
 * valid, one it no longer knows is invalid, and without a speaker the check cannot be made.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteValidityCheckerTest {
    /**
     * Created again in every setUp and closed in tearDown, so no test reuses another test's
     * speaker.
     */
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "radio@example.com")
        // The token is read from the sign-in link's query, and the error callback rethrows, so a
        // failed sign-in fails setUp at once.
        runBlocking { App.getKoin().get<UserSessions>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * The remote id is "r-" plus the path, and the path also fills the second field. The type
     * defaults to airableRadio, so only the WRONG_TYPE case passes another type.
     */
    private fun radio(path: String, type: FavoritesType = FavoritesType.airableRadio) =
        FavoriteItem("r-$path", path, path, type, "Station", emptyList())

    @Test
    fun radioFavouritesAreCheckedOnTheSpeaker() = runBlocking {
        val sessions = App.getKoin().get<UserSessions>()
        val jazz = radio("airable:https://app-id.airable.io/radio/jazz24")
        // This runs before any connection exists, so the checker's DeviceStateHolder has no
        // speaker to ask.
        assertEquals(Err(FavoriteValidity.NO_CONNECTION), FavoriteValidityChecker(DeviceStateHolder(sessions, App.getKoin().get())).checkValidity(jazz))

        val address = URI(speaker.baseUrl)
        val manager = sessions.userModel!!
        assertEquals(Ok(Unit), manager.connectByAddress(address.host, address.port, null))
        // The deadline is 15 s of wall time. If it passes, the loop just ends and the assertions
        // below fail instead.
        val end = System.currentTimeMillis() + 15_000
        // The connection posts to the main thread, which this test holds: let it run while waiting.
        while (manager.connectionState.value !is AsApi && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A new checker is built after connecting, and the one from before the connection is not
        // reused.
        val checker = FavoriteValidityChecker(DeviceStateHolder(sessions, App.getKoin().get()))

        val valid = checker.checkValidity(jazz)
        assertTrue(valid is Ok)
        assertEquals("Jazz24", (valid as Ok).value!!.title)
        assertEquals(Err(FavoriteValidity.INVALID), checker.checkValidity(radio("airable:https://app-id.airable.io/radio/retired")))
        // A path the seed has no station for gives NO_CONNECTION, unlike the retired station,
        // which gives INVALID.
        assertEquals(Err(FavoriteValidity.NO_CONNECTION), checker.checkValidity(radio("airable:https://app-id.airable.io/radio/none")))
        assertEquals(Err(FavoriteValidity.WRONG_TYPE), checker.checkValidity(radio("custom:1", FavoritesType.customRadio)))
    }
}

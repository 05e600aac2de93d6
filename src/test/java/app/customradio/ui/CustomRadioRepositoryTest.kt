/*
 * Signs a new account in through a Firebase sign-in link and puts 20 rows into its local custom
 * radio table directly through the DAO. It then asks CustomRadioRepository2 to create one more
 * station. The expected result is an Err carrying LimitReached. The local count must still be 20
 * and the account's CustomStations collection in Firestore must still be empty, so the refusal
 * comes before either store is written. Koin is stopped after the test so its container does not
 * carry over.
 */
package app.customradio.ui

import android.os.Looper
import app.auth.SessionManager
import app.firebase.FirebaseServices
import app.result2.Err
import app.storage.errors.CustomRadioError
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.google.firebase.FirebaseApp
import customradio.CustomRadioEntity
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A user keeps at most 20 custom radio stations; the 21st is refused before anything is stored. */
@RunWith(RobolectricTestRunner::class)
class CustomRadioRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTwentyFirstStationIsRefused() {
        val session = App.getKoin().get<SessionManager>()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "radio-limit@example.com")
        runBlocking { session.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        // Idling the main looper lets the sign-in work posted there finish before getCurrentUser
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val uid = session.getCurrentUser()!!.uid
        val store = App.getKoin().get<CustomRadioRepository>()
        runBlocking {
            // Rows go in through the DAO alone, with ids station-0 to station-19, so only the
            // local table fills and the account collection stays as it was.
            repeat(20) { store.dao.insert(CustomRadioEntity("station-$it", uid, "{}", ZonedDateTime.now())) }
        }

        val result = runBlocking { App.getKoin().get<CustomRadioRepository2>().createRadio(null, "One more", "http://127.0.0.1/stream") }

        assertEquals(Err(CustomRadioError.LimitReached), result)
        assertEquals(20, runBlocking { store.dao.getAllForUser(uid) }.size)
        assertTrue(FirebaseServices.firestore.collection("Accounts/$uid/CustomStations").get().result.documents.isEmpty())
    }
}

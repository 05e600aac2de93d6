package deleteaccount

import android.os.Looper
import app.auth.SessionManager
import app.result2.Ok
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.CallableHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** K.2: removing the account deletes it at the account service, then the reasons chosen are sent. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private lateinit var sessions: SessionManager
    private val app get() = FirebaseApp.getInstance("secondary")

    @Before
    fun setUp() {
        val link = AccountWebPages.signIn(app, "leaving@example.com")
        sessions = App.getKoin().get()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    /** The service answers on the main thread, so it runs while the call is awaited elsewhere. */
    private fun <T> await(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { call.await() }
    }

    @Test
    fun accountIsDeletedAndReasonsAreSent() {
        val uid = sessions.getCurrentUser()!!.uid
        val account = DeleteAccountViewModel(sessions, DeleteAccountAction())
        assertEquals(Ok(Unit), await { account.deleteAccount() })
        assertFalse(FirebaseFirestore.getInstance(app).collection("Accounts").document(uid).get().result.exists())
        assertTrue("back is allowed again", account.isBusy.state.value)

        val reasons = DeleteReasonViewModel(DeleteAccountAction())
        reasons.bindPrereasonCheckboxes(reasons.reasons[2])
        reasons.toggle(DeleteReasonViewModel.OTHER)
        assertFalse("other needs its text", reasons.canSubmit.value)
        reasons.otherReason.value = "Moving abroad"
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reasons.canSubmit.value)
        assertTrue(await { reasons.sendFeedback(App.getApp(), uid) })
        val sent = CallableHandlers.deletionFeedback[uid] as Map<*, *>
        assertEquals(listOf(App.getApp().getString(R.string.delete_reason_privacy)), sent["reasons"])
        assertEquals("Moving abroad", sent["otherReason"])

        account.logout()
        assertFalse(sessions.hasActiveSession())
    }

    @Test
    fun anotherUsersAccountIsNotDeleted() {
        assertFalse(await { DeleteAccountAction().deleteUser("uid-someone-else") })
        assertTrue(FirebaseFirestore.getInstance(app).collection("Accounts").document(sessions.getCurrentUser()!!.uid).get().result.exists())
    }
}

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
import org.robolectric.Robolectric
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.resumeComposeDispatcher
import app.settings2.MainSettingsFragment
import app.userprofile.UserProfileFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** K.2: removal opens from the profile; it deletes the account at the account service, then the reasons chosen are sent. */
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

    /** The Compose nodes under [view] that show [text]. */
    private fun nodesWithText(view: View, text: String): List<SemanticsNode> {
        if (view is RootForTest) {
            val found = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return found
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodesWithText(group.getChildAt(it), text) } }.orEmpty()
    }

    @Test
    fun deleteAccountOpensFromTheProfileOfTheSettingsTab() {
        resumeComposeDispatcher()
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        main.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val end = System.currentTimeMillis() + 10_000
        while (general.findViewById<View>(R.id.userProfile)!!.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        general.findViewById<View>(R.id.userProfile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        host.childFragmentManager.findFragmentByTag(UserProfileFragment.TAG)!!.requireView().findViewById<View>(R.id.deleteAccount)!!.performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeleteUserAccountActivity::class.java.name, intent.component!!.className)
        val removal = Robolectric.buildActivity(DeleteUserAccountActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(nodesWithText(removal.window.decorView, removal.getString(R.string.delete_account_step1_title)).isNotEmpty())
    }

    @Test
    fun anotherUsersAccountIsNotDeleted() {
        assertFalse(await { DeleteAccountAction().deleteUser("uid-someone-else") })
        assertTrue(FirebaseFirestore.getInstance(app).collection("Accounts").document(sessions.getCurrentUser()!!.uid).get().result.exists())
    }
}

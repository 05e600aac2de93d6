/*
 * Drives account removal under Robolectric on a phone-sized screen, against the Firebase app named
 * secondary. setUp signs a user in. The first test connects that user to a SpeakerStandIn and adds
 * a sleep timer on it, then walks from the settings tab through the profile to the removal
 * activity, where taps confirm, delete the Accounts document, tick a reason and submit it. await
 * runs suspending calls on the IO dispatcher while draining the main looper. tap finds Compose
 * text through semantics nodes and scrolls until the text is fully visible.
 */
package deleteaccount

import android.app.Activity
import android.os.Looper
import app.drag
import app.scrollTo
import app.touch
import java.time.Duration
import org.robolectric.annotation.Config
import app.auth.SessionManager
import app.auth.userModel
import app.speaker5.AsApi
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.first
import java.io.File
import java.net.URI
import org.junit.After
import stubs.speaker.SpeakerStandIn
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
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.settings.userprofile.removal.DeleteUserAccountActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On a phone's screen: removal opens from the profile, also while a sleep timer's countdown takes its room above
 * the tab; it deletes the account at the account service, then the reasons chosen are sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class DeleteAccountTest {
    private lateinit var sessions: SessionManager
    /**
     * Set only by the test that opens a speaker, so tearDown closes one only when it exists.
     */
    private var opened: SpeakerStandIn? = null
    private val app get() = FirebaseApp.getInstance("secondary")

    @Before
    fun setUp() {
        val link = AccountWebPages.signIn(app, "leaving@example.com")
        sessions = App.getKoin().get()
        // The error callback rethrows, so a failed sign-in fails setUp; runBlocking waits until
        // the session is signed in.
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        opened?.close()
    }

    /** The service answers on the main thread, so it runs while the call is awaited elsewhere. */
    private fun <T> await(block: suspend () -> T): T {
        // The IO dispatcher keeps the main thread free for this loop, where idle() runs whatever
        // the call posts to the main looper; once the call completes, await returns its result or
        // rethrows its failure.
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { call.await() }
    }

    /** The Compose nodes under [view] that show [text]. */
    private fun nodesWithText(view: View, text: String): List<SemanticsNode> {
        if (view is RootForTest) {
            val found = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
                node.children.forEach(::walk)
            }
            // The unmerged tree keeps text inside merged clickable rows as separate nodes.
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return found
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodesWithText(group.getChildAt(it), text) } }.orEmpty()
    }

    /**
     * A finger's tap on the text [res] of [activity]'s Compose screen, or on the check box left of it, once the text
     * is scrolled whole into the window.
     */
    private fun tap(activity: Activity, res: Int, checkBox: Boolean = false) {
        val root = activity.window.decorView
        // Retries for up to 10 seconds of wall time; each pass first advances the looper 50 ms so
        // newly composed text appears, and absent text leads to another pass rather than a drag.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            val node = nodesWithText(root, activity.getString(res)).firstOrNull() ?: continue
            val b = node.boundsInWindow
            // The text is wholly in the window only when its visible height equals its full height
            // and it lies between the window's top and bottom.
            if (b.height >= node.size.height && b.top >= 0 && b.bottom <= root.height) {
                // For a check box, the tap lands 24 dp left of the text's left edge, converted by
                // display density: at density 2, 48 pixels left.
                touch(activity, if (checkBox) b.left - 24 * root.resources.displayMetrics.density else b.center.x, b.center.y)
                return
            }
            drag(activity, root.width / 2f, root.height * 0.8f, root.height * 0.2f)
        }
        throw AssertionError("${activity.getString(res)} is not reached")
    }

    @Test
    fun removalFromTheProfileDeletesTheAccountAndSendsTheReasons() {
        resumeComposeDispatcher()
        // Read now, while the session still has a current user, since removal ends the session.
        val uid = sessions.getCurrentUser()!!.uid
        // A user with a speaker reaches the tabs; one without is greeted by the speaker set-up.
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json")).also { opened = it }
        val address = URI(speaker.baseUrl)
        // connectByAddress takes the host and port parsed from the base URL; the first AsApi
        // connection state then supplies the API used for the timer request.
        await { sessions.userModel!!.connectByAddress(address.host, address.port, null) }
        val api = (await { sessions.userModel!!.connectionState.first { it is AsApi } } as AsApi).speakerConnection.api!!
        // A sleep timer set on the speaker, by its remote or another phone, shows its countdown above every tab.
        await { api.request(ApiActionReply::class.java, ApiPath.timerAdd, ApiTimer(ApiTimer.SLEEP_ID, "Timer", 1800, null, null, null, null, null, null, null)) }
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // Up to 500 passes of 20 ms each, about 10 seconds of looper time, until the header title
        // shows; after that, the remaining passes do nothing.
        repeat(500) {
            if (!main.findViewById<View>(R.id.headerTitle)!!.isShown) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)).also { Thread.sleep(20) }
        }
        touch(main, main.findViewById(R.id.main_bottom_settings)!!)
        val screen = main.findViewById<View>(R.id.fragmentContainer)!!
        touch(main, scrollTo(main, screen) { main.findViewById<View>(R.id.userProfile)?.takeIf { it.isShown } })
        touch(main, scrollTo(main, screen) { main.findViewById<View>(R.id.deleteAccount)?.takeIf { it.isShown } })
        // shadowOf(main) yields the intent the activity started, which then builds the removal
        // activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DeleteUserAccountActivity::class.java.name, intent.component!!.className)

        val removal = Robolectric.buildActivity(DeleteUserAccountActivity::class.java, intent).setup().get()
        tap(removal, R.string.delete_account_step1_confirm_action)
        val account = FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
        tap(removal, R.string.next)
        // Once Next has been tapped, the signed-in user's Accounts document no longer exists.
        assertFalse(account.get().result.exists())

        tap(removal, R.string.delete_reason_privacy, checkBox = true)
        tap(removal, R.string.support_submit)
        tap(removal, R.string.ok_label)
        // Feedback is recorded per uid; the cast expects a map holding reasons and otherReason.
        val sent = CallableHandlers.deletionFeedback[uid] as Map<*, *>
        // Only the ticked reason is sent, as its displayed string, with no free-text reason.
        assertEquals(listOf(App.getApp().getString(R.string.delete_reason_privacy)), sent["reasons"])
        assertEquals(null, sent["otherReason"])
        // Removal ends the session and finishes the removal activity.
        assertFalse(sessions.hasActiveSession())
        assertTrue(removal.isFinishing)
    }

    @Test
    fun anotherUsersAccountIsNotDeleted() {
        // deleteUser returns false for an id that is not the signed-in user's, and that user's
        // document stays.
        assertFalse(await { DeleteAccountAction().deleteUser("uid-someone-else") })
        assertTrue(FirebaseFirestore.getInstance(app).collection("Accounts").document(sessions.getCurrentUser()!!.uid).get().result.exists())
    }
}

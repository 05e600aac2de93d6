/*
 * Tests the privacy policy prompt on a phone-sized screen for a user signed in during setUp. The
 * test stores the user's acceptance and publishes a policy one version newer. It then connects to
 * a local speaker, opens MainWithPlayerActivity and waits for PrivacyPolicyUpdateFragment's
 * dialog. Accepting must close the prompt and store tosConsent as true in the user's Accounts
 * document. A second start of the main screen must then show no prompt.
 */
package app.privacy

import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.firestore.PrivacyConsentRepository
import app.speaker5.AsApi
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.CallableHandlers
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** On a phone's screen: a signed-in user is asked to accept a privacy policy newer than the one they accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class PrivacyPolicyUpdateTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * A getter, so the named Firebase app instance is looked up on every use.
     */
    private val app get() = FirebaseApp.getInstance("secondary")

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(app, "privacy@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Runs main-looper tasks due within each 20 ms step and sleeps 20 ms; after 15 s, check throws
     * IllegalStateException naming what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Connects by the speaker's host and port, waits for an AsApi connection state, then builds
     * and starts a new activity; the test's second call reconnects the same manager.
     */
    private fun startMainScreen(): MainWithPlayerActivity {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        return Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
    }

    /**
     * The prompt is looked up with its class name as the tag; null means it is not shown or has
     * been dismissed.
     */
    private fun prompt(activity: MainWithPlayerActivity) =
        activity.supportFragmentManager.findFragmentByTag(PrivacyPolicyUpdateFragment::class.java.name) as PrivacyPolicyUpdateFragment?

    private fun tosConsent(): Any? {
        val uid = FirebaseAuth.getInstance(app).currentUser!!.uid
        // Task.result is read without waiting, and it throws unless the document read has already
        // completed.
        return FirebaseFirestore.getInstance(app).collection("Accounts").document(uid).get().result.get("tosConsent")
    }

    @Test
    fun newerPolicyIsAskedForUntilAcceptedAndTheAcceptanceIsStored() {
        // The user accepted the policy of the time; then a newer one is published.
        runBlocking { App.getKoin().get<PrivacyConsentRepository>().acceptPrivacyPolicy(true) }
        // Publishing the current version plus one leaves the accepted version older than the
        // published one.
        CallableHandlers.publishPrivacyPolicy(app, CallableHandlers.privacyPolicyVersion + 1)

        val activity = startMainScreen()
        waitFor("the prompt") { prompt(activity)?.dialog?.isShowing == true }
        val dialog = prompt(activity)!!.requireDialog()
        // The checkbox is ticked before the accept button is touched, and the binding is fetched
        // through prompt each time.
        touch(dialog, prompt(activity)!!.binding.acceptCheckbox)
        touch(dialog, prompt(activity)!!.binding.acceptButton)
        waitFor("the prompt to close") { prompt(activity) == null }
        assertEquals(true, tosConsent())

        // The main screen's next start finds the policy accepted.
        val next = startMainScreen()
        // There is nothing positive to wait for, so the looper runs for 50 rounds of 20 ms, giving
        // a late prompt time to appear before its absence is asserted.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        assertNull(prompt(next))
    }
}

/*
 * Starts the main activity for a freshly signed-in user and checks which first-run path it takes.
 * With no connected speaker, the onboarding dialog fragment appears, the per-user onboarded flag
 * stays false, and its permission button triggers a permission request. When a speaker is
 * connected before start, the activity sets that flag instead and no onboarding fragment is added.
 * setUp only signs in, so each test decides whether a speaker connection exists before start()
 * builds the activity.
 */
package app.mainactivity

import android.os.Looper
import android.view.View
import app.onboarding4.UserOnboardingMainFragment
import app.auth.SessionManager
import app.auth.userModel
import app.speaker5.AsApi
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** From the app's start: a signed-in user without speakers is shown the first-run onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class FirstRunOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Resolved from Koin on every access rather than stored, so it always reads the current test's
     * context, which tearDown stops.
     */
    private val sessions get() = App.getKoin().get<SessionManager>()

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "first-run@example.com")
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Builds and runs the activity up to resumed. Nothing about the user's speakers is set here,
     * so the state arranged before the call is what the activity sees.
     */
    private fun start() = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()

    /**
     * Reads the flag from the ONBOARDED preferences file in private mode, keyed by the current
     * user's uid, and returns false when the key is absent. The `!!` fails if no user is signed
     * in.
     */
    private fun onboarded(activity: MainWithPlayerActivity) = activity.getSharedPreferences("ONBOARDED", 0)
        .getBoolean("ONBOARDED_" + sessions.getCurrentUser()!!.uid, false)

    @Test
    fun userWithoutSpeakersSeesOnboarding() {
        val activity = start()
        waitFor("the onboarding") { activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") != null }
        // The flag is still false while the onboarding is showing.
        assertFalse(onboarded(activity))
        // Its first step is there to be tapped: it asks for the permissions the speaker search needs.
        val main = activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as UserOnboardingMainFragment
        // The onboarding is a dialog fragment, so the touch goes through its dialog window rather
        // than the activity's.
        touch(main.requireDialog(), main.requireView().findViewById<View>(R.id.permissionButton)!!)
        // This checks only that some permission was requested, not which one.
        assertNotNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun userWithASpeakerIsMarkedOnboardedInstead() {
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        // The connection is made and awaited before start(), so the activity finds an AsApi
        // connection at launch.
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        val activity = start()
        // The flag may be written after start returns, so it is polled; the absence check follows
        // once it is set.
        waitFor("the onboarded mark") { onboarded(activity) }
        assertNull(activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment"))
    }
}

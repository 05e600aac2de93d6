/*
 * Checks the settings tab's profile screen against a signed-in account and a connected speaker.
 * The test signs in with a token from an AccountWebPages sign-in link and connects the user model
 * to the host and port of the speaker served by SpeakerStandIn. It then drives the main activity
 * to the profile and checks that the shown name is the e-mail. The consent switch is checked by
 * polling the Firestore Accounts document for the user id. Log out must end the session at once,
 * after which a fresh StartActivity routes to LoginOrSignUpActivity.
 */
package app.userprofile

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth.SessionManager
import app.auth.userModel
import app.speaker5.AsApi
import java.io.File
import java.net.URI
import stubs.speaker.SpeakerStandIn
import app.scrollTo
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.features.start.StartActivity
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the settings tab's profile button on a phone's screen: the profile shows the account, its newsletter
 * switch writes the consent, and log out returns to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class UserProfileFragmentTest {

    /**
     * Each pass moves the main looper's clock 20 ms and sleeps 20 ms of real time, so both posted
     * main-thread work and answers from other threads can progress. After 10 seconds it returns
     * without failing, and the assertion that follows decides the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun consentWritesThroughAndLogOutReturnsToSignIn() {
        val app = FirebaseApp.getInstance("secondary")
        val link = AccountWebPages.signIn(app, "profile@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        // The failure callback rethrows, so a refused token fails the test instead of leaving it
        // signed out. The `!!` fails at once if the link has no token parameter.
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val uid = sessions.getCurrentUser()!!.uid
        // A user with a speaker reaches the tabs; one without is greeted by the speaker set-up.
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // Parsing baseUrl as a URI splits it into the host and port that connectByAddress takes.
        val address = URI(speaker.baseUrl)
        runBlocking { sessions.userModel!!.connectByAddress(address.host, address.port, null) }
        // The connection completes off the test thread, so the state is polled until it becomes
        // AsApi.
        waitFor { sessions.userModel!!.connectionState.value is AsApi }

        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(main, main.findViewById(R.id.main_bottom_settings)!!)
        val screen = main.findViewById<View>(R.id.fragmentContainer)!!
        // The lookup yields the profile row only while it is shown, so the tap never lands on a
        // row that is still off screen.
        touch(main, scrollTo(main, screen) { main.findViewById<View>(R.id.userProfile)?.takeIf { it.isShown } })
        // Unlike the lookup above, this one also needs the view to be enabled, so controls that
        // enable late are not tapped while inert.
        fun reach(id: Int) = scrollTo(main, screen) { main.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }

        assertEquals("profile@example.com", (reach(R.id.profileName) as TextView).text.toString())
        touch(main, reach(R.id.toggle))
        val account = FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
        // The consent write reaches Firestore asynchronously, so the document is read again on
        // every pass.
        waitFor { account.get().result.get("marketingConsent") == true }
        assertEquals(true, account.get().result.get("marketingConsent"))

        touch(main, reach(R.id.logoutButton))
        // This is checked right after the tap, so the session must already be gone when touch
        // returns.
        assertFalse(sessions.hasActiveSession())
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Idling runs the start screen's posted work, so its routing intent is recorded before the
        // assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginOrSignUpActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
        speaker.close()
    }
}

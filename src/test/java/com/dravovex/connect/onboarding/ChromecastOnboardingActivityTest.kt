package com.dravovex.connect.onboarding

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.auth.userModel
import app.brarivia.ChromecastOnboardingLauncher
import app.navigation.GoogleHomeLauncher
import app.onboarding4.UserOnboardingMainFragment
import app.frames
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.speaker.SpeakerStandIn

/**
 * From the user onboarding: a new speaker with Chromecast built-in, chosen by a signed-in user,
 * opens ChromecastOnboardingActivity, which hands its set-up to the Google Home app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ChromecastOnboardingActivityTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "cast@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // Polls for up to 15 s of wall time. idleFor runs main-looper tasks due within 20 ms of
        // fake time, and the real sleep gives work on other threads time to progress; check fails
        // the test with the message once the deadline passes.
        val end = System.currentTimeMillis() + 15_000
        while (manager.connectionState.value !is AsApi) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the connection" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /** Opens the onboarding and launches the Chromecast set-up as choosing such a speaker does. */
    private fun openChromecastOnboarding(): ActivityController<ChromecastOnboardingActivity> {
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        UserOnboardingMainFragment.show(main.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if no fragment was added under this tag, failing the test at the point
        // where the onboarding did not show.
        val host = main.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as UserOnboardingMainFragment
        // Passes the intent factory as a function reference, as choosing a Chromecast speaker in
        // the onboarding does.
        host.launchActivity(ChromecastOnboardingLauncher.chromecastOnboardingIntent::intentFor)
        // nextStartedActivity takes the intent the main activity recorded as started; the
        // assertion below checks it targets the Chromecast activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ChromecastOnboardingActivity::class.java.name, intent.component!!.className)
        // Returns the controller rather than the activity, so tests can drive the lifecycle later.
        return Robolectric.buildActivity(ChromecastOnboardingActivity::class.java, intent).setup()
    }

    @Test
    fun opensGoogleHomeThenOffersToSelectTheSpeaker() {
        val controller = openChromecastOnboarding()
        val activity = controller.get()
        val open = activity.findViewById<View>(R.id.openGoogleHomeButton)!!
        val select = activity.findViewById<View>(R.id.selectSpeakerButton)!!
        // Before Google Home has been opened, only the open button is offered.
        assertEquals(View.GONE, select.visibility)

        touch(activity, open)
        // The Home app is not installed here, so its Play Store page opens.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The package is not installed under Robolectric, so a VIEW intent whose data ends with
        // id=<package> is started instead of the app.
        assertTrue(started.dataString!!.endsWith("id=${GoogleHomeLauncher.HOME_APP_PACKAGE}"))

        // Pauses, stops and restarts the activity, as leaving for the other app and coming back
        // does. The select button is expected to show only after this round trip.
        controller.pause().stop().restart().start().resume()
        frames(activity, 100)
        assertEquals(View.VISIBLE, select.visibility)
        assertEquals(View.GONE, open.visibility)
        touch(activity, select)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSwitchedOffHomeAppIsOnlyReported() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Registers the Home package with its application disabled, which is the case this test
        // covers.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = GoogleHomeLauncher.HOME_APP_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = GoogleHomeLauncher.HOME_APP_PACKAGE; enabled = false }
        })
        val controller = openChromecastOnboarding()
        val activity = controller.get()
        touch(activity, activity.findViewById(R.id.openGoogleHomeButton)!!)

        assertEquals(activity.getString(R.string.onboarding_chromecast_home_app_disabled_toast), ShadowToast.getTextOfLatestToast())
        // With the app disabled, only the toast is shown and no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        // A pause and resume alone, without the open step having succeeded, does not reveal the
        // select button.
        controller.pause().resume()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.selectSpeakerButton)!!.visibility)
    }
}

package app.onboarding4

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/**
 * From the main screen: the first-run onboarding asks for the location and nearby Wi-Fi
 * permissions, then lists the user's speaker; choosing the connected one ends the onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class UserOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The returned link carries the sign-in token as its token query parameter; the !! below
        // fails setUp if the link has none.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "onboarding@example.com")
        // The error callback rethrows, so a failed sign-in fails the test instead of leaving it
        // signed out.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // Connecting finishes asynchronously, so the state is polled rather than read once.
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Each round advances the main looper's clock by 20 ms, then sleeps 20 ms of real time so work
     * off the main thread can progress. A condition that already holds returns at once, and after
     * 15 s of wall time the check throws an IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the onboarding over the main screen the way the main screen's prompts do. */
    private fun openOnboarding(): Pair<MainWithPlayerActivity, UserOnboardingMainFragment> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        UserOnboardingMainFragment.show(activity.supportFragmentManager)
        // Idling runs the pending fragment transaction; without it findFragmentByTag could return
        // null and the cast would throw.
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as UserOnboardingMainFragment
        return activity to main
    }

    /**
     * Only children currently laid out are read, and children without a title view, such as
     * section headers, are dropped by mapNotNull.
     */
    private fun RecyclerView.rowTexts(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }

    @Test
    fun asksForPermissionsThenListsMySpeakerAndChoosingItEndsOnboarding() {
        // With location services on, the permission notice is the one the step shows.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val (activity, main) = openOnboarding()
        val step = main.childFragmentManager.findFragmentByTag("UserOnboardingFragment") as UserOnboardingFragment
        val root = step.requireView()
        val permission = root.findViewById<View>(R.id.locationPermissionExplanation)!!
        assertEquals(View.VISIBLE, permission.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.listContent)!!.visibility)

        touch(main.requireDialog(), permission.findViewById<View>(R.id.permissionButton)!!)
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.NEARBY_WIFI_DEVICES in request.requestedPermissions)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Robolectric does not answer a permission request by itself, so the grant is recorded and
        // the result delivered by hand.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED },
        )

        val rows = root.findViewById<RecyclerView>(R.id.speakersList)!!
        // The list must be visible, hold exactly one titled row, "Living Room", and show the My
        // speakers header as a plain TextView row.
        waitFor("the speaker under My speakers") {
            root.findViewById<View>(R.id.listContent)!!.visibility == View.VISIBLE &&
                rows.rowTexts() == listOf("Living Room") &&
                (0 until rows.childCount).any {
                    (rows.getChildAt(it) as? TextView)?.text == app.getString(R.string.speaker_list_header_my_speakers)
                }
        }
        // first throws if no row carries that title, so a missing speaker fails here.
        touch(main.requireDialog(), (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title)?.text == "Living Room" })
        assertTrue(activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") == null)
    }

    @Test
    fun locationServicesOffShowsTheirNoticeNotThePermissionOne() {
        // Both permissions are granted up front, so only the disabled location services decide
        // which notice appears.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val (activity, main) = openOnboarding()
        val root = main.childFragmentManager.findFragmentByTag("UserOnboardingFragment")!!.requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.locationServicesExplanation)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.locationPermissionExplanation)!!.visibility)
        // Its button opens the phone's location settings.
        touch(main.requireDialog(), root.findViewById<View>(R.id.openSettingsButton)!!)
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }
}

package login2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.alert.AlertDialogFragment
import app.browser2.MediaBrowserLandingFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import app.auth.SessionManager
import app.auth.userModel
import app.browser2.BrowserFragment
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the music tab: a service that needs sign-in shows its form and writes it to the speaker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class LoginFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private val tidal = "airable:https://app-id.airable.io/tidal"
    private val deezer = "airable:https://app-id.airable.io/deezer"

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "login@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun signingInWritesTheCredentialsAndOpensTheService() {
        val (tab, login) = openLogin()
        login.requireView().findViewById<TextView>(R.id.loginInput)!!.text = "jane"
        login.requireView().findViewById<TextView>(R.id.passwordInput)!!.text = "secret"
        touch(tab.requireActivity(), login.requireView().findViewById(R.id.submitButton)!!)

        waitFor { tab.childFragmentManager.findFragmentByTag(tidal)?.view?.let { "My Mix" in rowTitles(it) } == true }
        assertEquals("jane", speaker.valueAt("$tidal/login/username")["value"]["string_"].asText())
        assertEquals("secret", speaker.valueAt("$tidal/login/password")["value"]["string_"].asText())
        assertTrue("My Mix" in rowTitles(tab.childFragmentManager.findFragmentByTag(tidal)!!.requireView()))
    }

    @Test
    fun aRefusedSignInShowsTheSpeakersMessage() {
        val (tab, login) = openLogin()
        login.requireView().findViewById<TextView>(R.id.loginInput)!!.text = "jane"
        touch(tab.requireActivity(), login.requireView().findViewById(R.id.submitButton)!!)

        // The speaker's message shows as the browser's alert: its title and text, one button per action, and no way past it but a button.
        waitFor { (tab.childFragmentManager.findFragmentByTag("$tidal/login/message") as? AlertDialogFragment)?.dialog?.isShowing == true }
        val alert = (tab.childFragmentManager.findFragmentByTag("$tidal/login/message") as AlertDialogFragment).requireDialog() as android.app.AlertDialog
        assertEquals("Login failed", shadowOf(alert).title)
        assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals(false, (tab.childFragmentManager.findFragmentByTag("$tidal/login/message") as AlertDialogFragment).isCancelable)
        touch(alert, alert.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { tab.childFragmentManager.findFragmentByTag("$tidal/login/message") == null }
    }

    @Test
    fun aWebLoginFinishesWhenTheServiceSendsTheBrowserBack() {
        val (activity, tab, page) = openDeezerWebLogin()
        // The service's page, once the user has signed in there, sends the browser back to the app.
        val back = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("kef-airable://deezer/signed-in")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, back))

        // The speaker signs the service in and answers with its rows, which open.
        waitFor { tab.childFragmentManager.findFragmentByTag("$deezer/home")?.view?.let { "Flow" in rowTitles(it) } == true }
        assertTrue("Flow" in rowTitles(tab.childFragmentManager.findFragmentByTag("$deezer/home")!!.requireView()))

        // Like a form sign-in, the spent page and the form it came from are gone: back leaves the service.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { tab.childFragmentManager.findFragmentByTag("$deezer/home") == null }
        assertEquals(listOf(ApiPath.home.path), tab.childFragmentManager.fragments.map { it.tag })

        // Opened again from the services list back on screen (its view made anew), the service shows its rows, not its sign-in.
        tap(activity, tab.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Deezer")
        waitFor { tab.childFragmentManager.findFragmentByTag(deezer)?.view?.let { "Flow" in rowTitles(it) } == true }
        assertEquals(null, tab.childFragmentManager.findFragmentByTag("login:$deezer"))
    }

    @Test
    fun oneBackFromAWebLoginWithNoHistoryReturnsToTheForm() {
        val (activity, tab, page) = openDeezerWebLogin()
        assertEquals(false, page.canGoBack())

        // The page has no history to step back through, so a single back closes it.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("login:$deezer", tab.childFragmentManager.fragments.last().tag)
    }

    /** Taps through the main screen's music tab to Deezer's sign-in form and its web sign-in page. */
    private fun openDeezerWebLogin(): Triple<MainWithPlayerActivity, BrowserFragment, WebView> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_media)!!)
        val music = activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
        waitFor { (music.childFragmentManager.findFragmentByTag("ContentFragment") as? BrowserFragment)?.childFragmentManager?.fragments?.singleOrNull()?.view != null }
        val tab = music.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        val list = tab.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        tap(activity, list, "Deezer")
        waitFor { tab.childFragmentManager.findFragmentByTag("login:$deezer")?.view != null }
        touch(activity, tab.childFragmentManager.findFragmentByTag("login:$deezer")!!.requireView().findViewById(R.id.submitButton)!!)

        val authorize = "https://app-id.airable.io/deezer/oauth/authorize"
        waitFor { tab.childFragmentManager.findFragmentByTag(authorize)?.view != null }
        return Triple(activity, tab, tab.childFragmentManager.findFragmentByTag(authorize)!!.requireView() as WebView)
    }

    private fun openLogin(): Pair<BrowserFragment, Fragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val tab = BrowserFragment().apply { arguments = bundleOf("parentTitle" to "Music") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        val list = tab.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        tap(controller.get(), list, "TIDAL")
        waitFor { tab.childFragmentManager.findFragmentByTag("login:$tidal")?.view != null }
        return tab to tab.childFragmentManager.findFragmentByTag("login:$tidal")!!
    }

    private fun rowTitles(view: View): List<String> {
        val list = view as? RecyclerView ?: view.findViewById(R.id.directoryRows)!!
        return (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }
    }

    private var lastTap = 0L

    /** A finger's tap on the row [title] of [list], once the list shows it. */
    private fun tap(activity: Activity, list: RecyclerView, title: String) {
        waitFor { title in rowTitles(list) }
        // A row drops a tap within 500 ms of wall-clock time after its last one as a double tap (DebouncedClickListener).
        // A user comes back to a row no sooner than that; under Robolectric a sign-in and back can take less.
        Thread.sleep(maxOf(0L, lastTap + 501 - System.currentTimeMillis()))
        touch(activity, (0 until list.childCount).map { list.getChildAt(it) }.first { rowText(it) == title })
        lastTap = System.currentTimeMillis()
    }

    private fun rowText(row: View): String? =
        (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let { it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText) }?.text?.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}

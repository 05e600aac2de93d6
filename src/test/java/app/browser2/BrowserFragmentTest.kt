package app.browser2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.RadioLanding
import app.result2.getOrThrow
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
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

/** The music tab with the speaker stand-in connected: F.1 the landing, F.2 browsing a service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w400dp-h2000dp")
class BrowserFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private val radios = "airable:https://app-id.airable.io/airable/radios"

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "music@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    @After
    fun tearDown() = speaker.close()

    private fun openMusicTab(): BrowserFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val tab = BrowserFragment().apply { arguments = bundleOf("parentTitle" to "Music") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        return tab
    }

    @Test
    fun musicTabListsTheServices() {
        val tab = openMusicTab()
        val landing = tab.childFragmentManager.fragments.single()
        val titles = rowTitles(landing.requireView().findViewById(R.id.landingOptions)!!)
        assertTrue(titles.containsAll(listOf("Amazon Music", "Deezer", "Qobuz", "Spotify", "TIDAL", "Radio", "Custom radio", "Podcasts", "Local music")))
    }

    @Test
    fun openingAServiceBrowsesItsRowsPageByPageAndPlaysAStation() {
        val tab = openMusicTab()
        val landing = tab.childFragmentManager.fragments.single()
        click(landing.requireView().findViewById(R.id.landingOptions)!!, "Radio")

        val root = awaitScreen(tab, RadioLanding.RADIO.path)
        waitFor { rowTitles(root.list()) == listOf("Jazz", "Jazz24", "Favourites") }
        assertEquals(listOf("Jazz", "Jazz24", "Favourites"), rowTitles(root.list()))
        click(root.list(), "Jazz")

        // The speaker redirects the jazz rows; the screen lists them from where they are served.
        val jazz = awaitScreen(tab, "$radios/jazz/stations")
        // The first page holds 20 rows; a screen tall enough to show them all asks for the next page at once.
        waitFor { jazz.list().adapter!!.itemCount >= 20 }
        jazz.list().scrollToPosition(19)
        waitFor { jazz.list().adapter!!.itemCount == 25 }
        assertEquals(25, jazz.list().adapter!!.itemCount)

        jazz.list().scrollToPosition(0)
        idle()
        click(jazz.list(), "Station 3")
        waitFor { playing()?.mediaRoles?.title == "Station 3" }
        assertEquals("Station 3", playing()?.mediaRoles?.title)
    }

    private fun playing(): ApiPlayLogicData? {
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        return runBlocking { api.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value) }.getOrThrow().singleOrNull()
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.directoryRows)!!

    private fun awaitScreen(tab: BrowserFragment, tag: String): Fragment {
        waitFor { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return tab.childFragmentManager.findFragmentByTag(tag)!!
    }

    private fun rowTitles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 8000)
        return (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }
    }

    private fun rowText(row: View): String? =
        (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let { it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText) }?.text?.toString()

    private fun click(list: RecyclerView, title: String) {
        rowTitles(list)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { rowText(it) == title }
        row.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }
}

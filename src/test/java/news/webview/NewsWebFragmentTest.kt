package news.webview

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.drag
import app.frames
import app.touch
import org.robolectric.annotation.Config
import app.home.HomeCanvasFragment
import app.resumeComposeDispatcher
import com.dravovex.connect.main.MainWithPlayerActivity
import java.time.Duration
import java.io.File
import java.net.URI
import app.auth.userModel
import app.speaker5.AsApi
import stubs.speaker.SpeakerStandIn
import app.auth.SessionManager
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On a phone's screen: the news page opens from the home's banner section with the signed-in user's id and the language added. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class NewsWebFragmentTest {
    private var opened: SpeakerStandIn? = null

    @After
    fun tearDown() {
        opened?.close()
        // Stops the global Koin context, so the next test's app starts with its own.
        stopKoin()
    }


    /**
     * Polls for up to 15 s of wall-clock time. Each round advances the paused main looper by 20
     * ms, so posted work and animations run, and sleeps 20 ms so background threads progress. On
     * timeout it throws with the given description rather than returning.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The Compose nodes under [view] that show [text]. */
    private fun nodesWithText(view: View, text: String): List<SemanticsNode> {
        // On a Compose host, walk the unmerged semantics tree so each text node is found on its
        // own rather than merged into its clickable parent.
        if (view is RootForTest) {
            val found = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                // A node whose Text holds several strings matches if any one of them equals text
                // exactly.
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return found
        }
        // For ordinary views, recurse into each child and join the results in child order; a leaf
        // that is not Compose yields an empty list.
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodesWithText(group.getChildAt(it), text) } }.orEmpty()
    }

    /** The home tab's KEF and Sounds of Life section opens the news page, for the signed-in user. */
    @Test
    fun homeBannerSectionOpensTheNewsPageForTheUser() {
        resumeComposeDispatcher()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "news@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        // The failure callback rethrows, so a failed sign-in fails the test. runBlocking finishes
        // the sign-in before the speaker is connected.
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        // Stored in the field at once, so tearDown closes it even if a later step throws.
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json")).also { opened = it }
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // The connection is not usable until its state becomes AsApi.
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_home)!!)
        // The speaker's paused track brings up the small player below the tab as the screen draws.
        waitFor("the small player") { frames(activity, 100); activity.binding.root.currentState == R.id.minimized }
        val home = activity.supportFragmentManager.findFragmentByTag("HomeMainMenuFragment") as HomeCanvasFragment
        val tab = activity.findViewById<View>(R.id.fragmentContainer)!!
        val title = activity.getString(R.string.home_kef_and_sol)
        // The section's card, dragged whole into the tab as a finger scrolls the home, is tapped in its middle.
        val top = IntArray(2).also { tab.getLocationInWindow(it) }[1]
        // Takes the first node showing the title and climbs to the nearest ancestor with a click
        // action, whose window bounds are the card. Null while the title is not composed.
        fun card() = nodesWithText(tab, title).firstOrNull()
            ?.let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config }.boundsInWindow }
        // Each failed check drags from 80% to 20% of the tab's height, about 300 px in a 500 px
        // tab. A zero height means the card is not laid out yet.
        waitFor("the section, whole in the tab") {
            val card = card()
            (card != null && card.height > 0 && card.top >= top && card.bottom <= top + tab.height)
                .also { if (!it) drag(activity, tab.width / 2f, top + tab.height * 0.8f, top + tab.height * 0.2f) }
        }
        touch(activity, card()!!.center.x, card()!!.center.y)

        // The news page is a child of the home fragment, not of the activity.
        val news = home.childFragmentManager.findFragmentByTag("NewsWebFragment") as NewsWebFragment
        // Robolectric's WebView shadow records the last URL given to it.
        val page = Uri.parse(shadowOf(news.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val setting = Uri.parse(activity.getString(R.string.news_web_url))
        // Only authority and path are compared with the setting, because the page adds query
        // parameters of its own.
        assertEquals(setting.authority, page.authority)
        assertEquals(setting.path, page.path)
        assertEquals(sessions.getCurrentUser()!!.kefId, page.getQueryParameter("kefid"))
        assertEquals("en", page.getQueryParameter("lang"))
        // Only the parameter's presence is checked, not its value.
        assertNotNull(page.getQueryParameter("nocache"))
    }
}

package news.webview

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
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

/** K.7: the news page opens from the home's banner section with the signed-in user's id and the language added. */
@RunWith(RobolectricTestRunner::class)
class NewsWebFragmentTest {
    private var opened: SpeakerStandIn? = null

    @After
    fun tearDown() {
        opened?.close()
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

    /** The home tab's KEF and Sounds of Life section opens the news page, for the signed-in user. */
    @Test
    fun homeBannerSectionOpensTheNewsPageForTheUser() {
        resumeComposeDispatcher()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "news@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val speaker = SpeakerStandIn(File("stubs/data/speaker.json")).also { opened = it }
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("HomeMainMenuFragment") as HomeCanvasFragment
        val list = home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView().findViewById<RecyclerView>(R.id.homeContentRv)!!
        val title = activity.getString(R.string.home_kef_and_sol)
        waitFor("the section") {
            // Robolectric's window gives the list no size of its own, so it is laid out here.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            nodesWithText(list, title).isNotEmpty()
        }
        generateSequence(nodesWithText(list, title).first()) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val news = home.childFragmentManager.findFragmentByTag("NewsWebFragment") as NewsWebFragment
        val page = Uri.parse(shadowOf(news.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val setting = Uri.parse(activity.getString(R.string.news_web_url))
        assertEquals(setting.authority, page.authority)
        assertEquals(setting.path, page.path)
        assertEquals(sessions.getCurrentUser()!!.kefId, page.getQueryParameter("kefid"))
        assertEquals("en", page.getQueryParameter("lang"))
        assertNotNull(page.getQueryParameter("nocache"))
    }

    @Test
    fun withoutNavigationDataTheScreenCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        NewsWebFragment().show(activity.supportFragmentManager, "news")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("news"))
    }
}

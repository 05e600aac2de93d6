package app.home

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser2.BrowserFragment
import app.firebase.FirebaseServices
import com.dravovex.connect.home.model.HomeConfiguration
import kotlinx.coroutines.flow.first
import app.resumeComposeDispatcher
import app.frames
import app.room
import app.touch
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import home.HomeConfigurationDefaults
import home.HomeSectionId
import app.media.Resource
import java.io.File
import java.net.URI
import java.util.UUID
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
import org.robolectric.annotation.GraphicsMode
import stubs.speaker.SpeakerStandIn

/**
 * From the main screen: the home tab lists the sections of the speaker model's home
 * configuration, a favourite plays on the speaker, and edits are kept. Robolectric's native graphics draw the
 * screen's vector icons as [frames] draws it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        resumeComposeDispatcher()
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // Each test signs in with an account of its own, whose home layout the account keeps.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "home-tab-${UUID.randomUUID()}@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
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

    private fun openHome(): Pair<MainWithPlayerActivity, HomeCanvasFragment> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentByTag("HomeMainMenuFragment") as HomeCanvasFragment
    }

    private fun HomeCanvasFragment.list(): RecyclerView =
        childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView().findViewById<RecyclerView>(R.id.homeContentRv)!!

    /** Taps the title bar's edit action, which switches edit mode on or off. */
    private fun tapEdit(activity: Activity, home: HomeCanvasFragment) =
        touch(activity, home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView().findViewById<View>(R.id.edit_favorite)!!)

    private fun sections(list: RecyclerView) =
        (list.adapter as HomeAdapter).currentList.filterIsInstance<SettingItem>()

    private fun tap(activity: Activity, list: RecyclerView, text: String) =
        reach(activity, list, text) { nodesWithText(list, text).firstOrNull() }.let { touch(activity, it.x, it.y) }

    @Test
    fun sectionsShowAndAFavouritePlaysOrOpensInTheBrowser() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        assertEquals(HomeSectionId.entries, sections(list).map { it.type })

        tap(activity, list, "Jazz24")
        waitFor("the speaker to play Jazz24: ${speaker.valueAt("player:player/data")}") {
            val state = speaker.valueAt("player:player/data")["value"]
            state?.get("state")?.asText() == "playing" && state.toString().contains("radio/jazz24")
        }
        waitFor("the mini player to show Jazz24") { activity.playerBinder.trackNameMini.text.toString() == "Jazz24" }

        // The section takes a second tap within half a second for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tap(activity, list, "Podcasts")
        waitFor("the browser") { home.childFragmentManager.findFragmentByTag("ContentFragment") is BrowserFragment }

        // Back closes the browser and shows the home list again; the app stays open.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home list") { home.childFragmentManager.findFragmentByTag("ContentFragment") == null }
        assertTrue(home.childFragmentManager.findFragmentByTag("HomeFragment")!!.isVisible && !activity.isFinishing)
    }

    /** The nodes under [view] that show [text] inside the section or row that shows [owner]. */
    private fun nodesIn(view: View, owner: String, text: String): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return nodesWithText(view, owner).flatMap { it.parent!!.all() }.filter { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }
    }

    /** Taps [action] in the section or row of [view] that shows [owner]. */
    private fun tap(activity: Activity, view: View, owner: String, action: String) =
        reach(activity, view, "$action of $owner") { nodesIn(view, owner, action).firstOrNull { it.config.contains(SemanticsActions.OnClick) } }
            .let { touch(activity, it.x, it.y) }

    /** In edit mode a section's items are edited in its editor, and a hidden remote section can be added back. */
    @Test
    fun aSectionsItemsAreEditedInItsEditor() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        tapEdit(activity, home)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }

        // The remote section, removed, can be added back; the network section, removed, offers no Remove.
        tap(activity, list, "Remote", "Remove")
        waitFor("the remote section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.REMOTE } }
        tap(activity, list, "Remote", "Add")
        waitFor("the remote section back") { sections(list).none { it.enabled } }
        tap(activity, list, "Music on network", "Remove")
        waitFor("the network section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK } }
        reach(activity, list, "the hidden network section") { nodesWithText(list, "Music on network").firstOrNull() }
        waitFor("the hidden network section without Remove") { nodesIn(list, "Music on network", "Remove").isEmpty() }

        // The cloud section's editor hides a music service; the section shows it no more.
        tap(activity, list, "Music in the cloud", "Edit")
        lateinit var editor: View
        waitFor("the section's editor") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment")?.view?.also { editor = it } != null }
        val service = activity.getString((HomeConfigurationDefaults.browserEntryOf(HomeConfiguration.DEFAULT.musicServices.first()).title as Resource).value)
        tap(activity, editor, service, "Remove")
        val repository = App.getKoin().get<HomeConfigRepository>()
        // Hidden services go last.
        waitFor("$service hidden") {
            runBlocking { repository.speakerConfigFlow(repository.speakerModelFlow.first()).first() }.musicServices.last()
                .let { it.isHidden && it.id == HomeConfiguration.DEFAULT.musicServices.first().id }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home list") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment") == null }
        reach(activity, list, "the cloud section") { nodesWithText(list, "Music in the cloud").firstOrNull() }
        waitFor("the cloud section without $service") { nodesIn(list, "Music in the cloud", service).isEmpty() }
    }

    /**
     * In a section's editor an item held and dragged onto another takes its place on the home tab, each time,
     * also once the speaker's paused track has brought up the mini player below the tab.
     */
    @Test
    fun aSectionsItemIsMovedByDraggingItInItsEditor() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        tapEdit(activity, home)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }
        tap(activity, list, "Music in the cloud", "Edit")
        lateinit var editor: View
        waitFor("the section's editor") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment")?.view?.also { editor = it } != null }
        val names = HomeConfiguration.DEFAULT.musicServices
            .map { activity.getString((HomeConfigurationDefaults.browserEntryOf(it).title as Resource).value) }
        val repository = App.getKoin().get<HomeConfigRepository>()
        fun services() = runBlocking { repository.speakerConfigFlow(repository.speakerModelFlow.first()).first() }.musicServices
            .map { activity.getString((HomeConfigurationDefaults.browserEntryOf(it).title as Resource).value) }

        // The first service, held and dragged down onto the third, goes after it; a second drag does the same.
        drag(activity, editor, names[0], names[2])
        val moved = listOf(names[1], names[2], names[0]) + names.drop(3)
        waitFor("the services in the order $moved") { services() == moved }
        drag(activity, editor, names[1], names[0])
        val movedAgain = listOf(names[2], names[0], names[1]) + names.drop(3)
        waitFor("the services in the order $movedAgain after a second drag") { services() == movedAgain }
        activity.onBackPressedDispatcher.onBackPressed()
        reach(activity, list, "the cloud section") { nodesWithText(list, "Music in the cloud").firstOrNull() }
        waitFor("the home tab's services in the order $movedAgain") {
            nodesWithText(list, "Music in the cloud").flatMap { it.parent!!.children }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.filter { it in names } == movedAgain
        }
    }

    /** Holds the row of [editor] that shows [item] and drags it, through the window, onto the row that shows [onto]. */
    private fun drag(activity: Activity, editor: View, item: String, onto: String) {
        val from = reach(activity, editor, item) { nodesWithText(editor, item).firstOrNull() }
        val to = reach(activity, editor, onto) { nodesWithText(editor, onto).firstOrNull() }
        assertTrue("$item above $onto in the editor", from.y < to.y)
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, from.x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_DOWN, from.y)
        val held = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < held) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, from.y + (to.y - from.y) * step / 10)
        send(MotionEvent.ACTION_UP, to.y)
    }

    @Test
    fun aSectionHiddenInEditModeStaysHiddenAfterReload() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }

        tapEdit(activity, home)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }
        // The first section's remove action hides it; hidden sections go last.
        tap(activity, list, "Music on network", "Remove")
        waitFor("the first section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK } }
        tapEdit(activity, home)
        activity.finish()

        val (_, reopened) = openHome()
        val reloaded = reopened.list()
        waitFor("the shown sections") { sections(reloaded).size == HomeSectionId.entries.size - 1 }
        assertTrue(sections(reloaded).none { it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK })

        // The layout is kept in the account, and a layout saved there from another phone shows here.
        val repository = App.getKoin().get<HomeConfigRepository>()
        val model = runBlocking { repository.speakerModelFlow.first() }
        val document = FirebaseServices.firestore.document("Accounts/${FirebaseServices.secondaryAuth.currentUser!!.uid}/HomeConfigurations/$model")
        fun hiddenInAccount() = (document.get().result.data?.get("sections") as? List<*>)
            ?.any { (it as Map<*, *>)["id"] == "MUSIC_ON_YOUR_NETWORK" && it["isHidden"] == true } == true
        waitFor("the account's copy") { hiddenInAccount() }
        document.set(repository.mapper.convertValue(HomeConfiguration.DEFAULT.copy(speakerModel = model), Map::class.java))
        waitFor("the section back") { sections(reloaded).map { it.type } == HomeSectionId.entries }
    }
}

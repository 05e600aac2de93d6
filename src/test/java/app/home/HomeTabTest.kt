package app.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import com.google.android.material.appbar.MaterialToolbar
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
import stubs.speaker.SpeakerStandIn

/**
 * D.2 and D.3 from the main screen: the home tab lists the sections of the speaker model's home
 * configuration, a favourite plays on the speaker, and edits are kept.
 */
@RunWith(RobolectricTestRunner::class)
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

    private fun sections(list: RecyclerView) =
        (list.adapter as HomeAdapter).currentList.filterIsInstance<SettingItem>()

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

    private fun dump(view: View): String = when (view) {
        is RootForTest -> "root[" + buildList {
            fun walk(node: SemanticsNode) { add(node.config.toString()); node.children.forEach(::walk) }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
        }.joinToString("|") + "]"
        is ViewGroup -> view.javaClass.simpleName + "(" + (0 until view.childCount).joinToString(",") { dump(view.getChildAt(it)) } + ")"
        else -> view.javaClass.simpleName
    }

    private fun tap(list: RecyclerView, text: String) {
        waitFor("$text to show in ${dump(list)}") {
            // Robolectric's window gives the list no size of its own, so it is laid out here.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            nodesWithText(list, text).isNotEmpty()
        }
        nodesWithText(list, text).first().config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun sectionsShowAndAFavouritePlaysOrOpensInTheBrowser() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        assertEquals(HomeSectionId.entries, sections(list).map { it.type })

        list.scrollToPosition(sections(list).indexOfFirst { it.type == HomeSectionId.RADIO_AND_PODCASTS })
        tap(list, "Jazz24")
        waitFor("the speaker to play Jazz24: ${speaker.valueAt("player:player/data")}") {
            val state = speaker.valueAt("player:player/data")["value"]
            state?.get("state")?.asText() == "playing" && state.toString().contains("radio/jazz24")
        }

        // The section takes a second tap within half a second for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tap(list, "Podcasts")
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

    /** D.3: in edit mode a section's items are edited in its editor, and a hidden remote section can be added back. */
    @Test
    fun aSectionsItemsAreEditedInItsEditor() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView()
            .findViewById<MaterialToolbar>(R.id.homeMaterialToolbar)!!.menu.performIdentifierAction(R.id.edit_favorite, 0)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }

        // The remote section, removed, can be added back; the network section, removed, offers no Remove.
        tap(list, "Remote", "Remove")
        waitFor("the remote section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.REMOTE } }
        tap(list, "Remote", "Add")
        waitFor("the remote section back") { sections(list).none { it.enabled } }
        tap(list, "Music on network", "Remove")
        waitFor("the network section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(nodesIn(list, "Music on network", "Remove").isEmpty())

        // The cloud section's editor hides a music service; the section shows it no more.
        tap(list, "Music in the cloud", "Edit")
        lateinit var editor: View
        waitFor("the section's editor") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment")?.view?.also { editor = it } != null }
        val service = activity.getString((HomeConfigurationDefaults.browserEntryOf(HomeConfiguration.DEFAULT.musicServices.first()).title as Resource).value)
        tap(editor, service, "Remove")
        val repository = App.getKoin().get<HomeConfigRepository>()
        // Hidden services go last.
        waitFor("$service hidden") {
            runBlocking { repository.speakerConfigFlow(repository.speakerModelFlow.first()).first() }.musicServices.last()
                .let { it.isHidden && it.id == HomeConfiguration.DEFAULT.musicServices.first().id }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home list") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment") == null }
        assertTrue(nodesIn(list, "Music in the cloud", service).isEmpty())
    }

    /**
     * D.3: in a section's editor an item held and dragged onto another takes its place on the home tab, each time,
     * also once the speaker's paused track has brought up the mini player below the tab.
     */
    @Test
    fun aSectionsItemIsMovedByDraggingItInItsEditor() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView()
            .findViewById<MaterialToolbar>(R.id.homeMaterialToolbar)!!.menu.performIdentifierAction(R.id.edit_favorite, 0)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }
        tap(list, "Music in the cloud", "Edit")
        lateinit var editor: View
        waitFor("the section's editor") { home.childFragmentManager.findFragmentByTag("EditHomeScreenSectionFragment")?.view?.also { editor = it } != null }
        val names = HomeConfiguration.DEFAULT.musicServices
            .map { activity.getString((HomeConfigurationDefaults.browserEntryOf(it).title as Resource).value) }
        val repository = App.getKoin().get<HomeConfigRepository>()
        fun services() = runBlocking { repository.speakerConfigFlow(repository.speakerModelFlow.first()).first() }.musicServices
            .map { activity.getString((HomeConfigurationDefaults.browserEntryOf(it).title as Resource).value) }

        // The first service, held and dragged down onto the third, goes after it; a second drag does the same.
        drag(editor, names[0], names[2])
        val moved = listOf(names[1], names[2], names[0]) + names.drop(3)
        waitFor("the services in the order $moved") { services() == moved }
        drag(editor, names[1], names[0])
        val movedAgain = listOf(names[2], names[0], names[1]) + names.drop(3)
        waitFor("the services in the order $movedAgain after a second drag") { services() == movedAgain }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the home tab's services in the order $movedAgain") {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            nodesWithText(list, "Music in the cloud").flatMap { it.parent!!.children }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.filter { it in names } == movedAgain
        }
    }

    /** Holds the row of [editor] that shows [item] and drags it down onto the row that shows [onto]. */
    private fun drag(editor: View, item: String, onto: String) {
        waitFor("$item above $onto in the editor") {
            editor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            editor.layout(0, 0, 1080, 6000)
            val itemTop = nodesWithText(editor, item).firstOrNull()?.boundsInRoot?.top
            val ontoTop = nodesWithText(editor, onto).firstOrNull()?.boundsInRoot?.top
            itemTop != null && ontoTop != null && itemTop < ontoTop
        }
        val root = generateSequence(listOf(editor)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it is RootForTest }
        val from = nodesWithText(root, item).first().boundsInRoot
        val to = nodesWithText(root, onto).first().boundsInRoot
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            root.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, from.left + 5f, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_DOWN, from.center.y)
        val held = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < held) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, from.center.y + (to.center.y - from.center.y) * step / 10)
        send(MotionEvent.ACTION_UP, to.center.y)
    }

    /** Taps [action] in the section or row of [view] that shows [owner]. */
    private fun tap(view: View, owner: String, action: String) {
        waitFor("$action of $owner in ${dump(view)}") {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 6000)
            nodesIn(view, owner, action).any { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        nodesIn(view, owner, action).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aSectionHiddenInEditModeStaysHiddenAfterReload() {
        val (activity, home) = openHome()
        val list = home.list()
        waitFor("the sections") { sections(list).size == HomeSectionId.entries.size }
        val toolbar = home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView()
            .findViewById<MaterialToolbar>(R.id.homeMaterialToolbar)!!

        toolbar.menu.performIdentifierAction(R.id.edit_favorite, 0)
        waitFor("edit mode") { (list.adapter as HomeAdapter).currentList.contains(HomeItemGroup.Footer) }
        list.scrollToPosition(0)
        // The first section's remove action hides it; hidden sections go last.
        tap(list, "Remove")
        waitFor("the first section hidden") { sections(list).last().let { it.enabled && it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK } }
        toolbar.menu.performIdentifierAction(R.id.edit_favorite, 0)
        activity.finish()

        val (_, reopened) = openHome()
        val reloaded = reopened.list()
        waitFor("the shown sections") { sections(reloaded).size == HomeSectionId.entries.size - 1 }
        assertTrue(sections(reloaded).none { it.type == HomeSectionId.MUSIC_ON_YOUR_NETWORK })

        // K.3: the layout is kept in the account, and a layout saved there from another phone shows here.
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

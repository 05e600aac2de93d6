/*
 * Robolectric UI tests for context menus opened from outside the browser's rows. setUp edits the
 * speaker seed in memory with Jackson: the player plays an album that has a context path, and
 * empty albums and favourites containers are added. It writes the result to a temp file, starts
 * the speaker from it, signs in, connects and waits until the player state is present. One test
 * opens the playing album's menu from the full player and adds the album to the favourites, which
 * is checked on the speaker. The other creates a custom station, then edits and deletes it through
 * its menu and dialogs. Menus and dialogs are found by fragment tag: the context path for the
 * album, and the station id "jazz" for the station.
 */
package app.contextmenu

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.CustomRadioSection
import app.browser2.BrowserFragment
import app.browser2.openMusicTab
import app.browser2.services
import app.frames
import app.tapRow
import app.touch
import app.customradio.ui.CustomRadioRepository2
import app.customradio.ui.CustomRadiosFragment
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.radio.RadioStationStandIn
import stubs.speaker.SpeakerStandIn

/**
 * Beyond the browser's rows: the player's menu button opens the menu of the album that plays,
 * and a custom station's menu edits and deletes the station through its dialogs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ContextMenuMoreTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Its url("stream") is the address given to the custom station; closed in tearDown.
     */
    private val station = RadioStationStandIn()
    /**
     * Set only by openBrowser and used by the custom station helpers; the player test uses its own
     * local activity.
     */
    private lateinit var activity: MainWithPlayerActivity
    private val album = "airable:https://app-id.airable.io/airable/albums/dawn"
    private val albumFavorites = "airable:https://app-id.airable.io/airable/albums/favorites"

    @Before
    fun setUp() {
        // The speaker plays a TIDAL album, whose context menu offers to add it to the favourites.
        val seed = ObjectMapper().readTree(File("stubs/data/speaker.json")) as ObjectNode
        val data = seed["player:player/data"]["value"] as ObjectNode
        (data["trackRoles"] as ObjectNode).put("id", "airable://tidal/album/dawn")
        // This context path is also the tag under which the album's menu appears.
        data.put("contextPath", "$album/context")
        // A container with the single album row, whose path is the album.
        val albums = """{"title": "Albums", "type": "container", "rows": [{"id": "airable://tidal/album/dawn", "title": "Dawn", "type": "container", "path": "$album"}]}"""
        seed.set<ObjectNode>("airable:https://app-id.airable.io/airable/albums", ObjectMapper().readTree(albums))
        // The favourites start empty, so after the add it lists exactly the album.
        seed.set<ObjectNode>(albumFavorites, ObjectMapper().readTree("""{"title": "Favourites", "type": "container", "rows": []}"""))
        // The changed seed goes to a temp file, which is deleted when the JVM exits.
        speaker = SpeakerStandIn(File.createTempFile("speaker", ".json").apply { deleteOnExit(); writeText(seed.toString()) })
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "context-more@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        // Waits until the player state is loaded, so both tests start with something playing.
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value?.player != null }
    }

    @After
    fun tearDown() {
        speaker.close()
        station.close()
        stopKoin()
    }

    @Test
    fun thePlayersMenuButtonOpensThePlayingAlbumsMenu() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // A tap on the mini player's title opens the full player, which moves as the screen draws.
        val title = activity.playerBinder.trackNameMini
        // Each pass draws 100 frames, then requires the root to sit in the minimized state with
        // progress exactly 0 or 1, so no transition is under way, and the title to be shown with
        // text.
        waitFor { frames(activity, 100); activity.binding.root.run { currentState == R.id.minimized && progress in setOf(0f, 1f) } && title.isShown && title.text.isNotEmpty() }
        touch(activity, title)
        val button = activity.binding.songPlayerContextMenu
        // The same check for the full-screen state; the menu button also needs its click listener
        // before it is tapped.
        waitFor { frames(activity, 100); activity.binding.root.run { currentState == R.id.fullScreen && progress in setOf(0f, 1f) } && button.isShown && button.hasOnClickListeners() }
        touch(activity, button)

        // The menu is shown in the activity's own fragment manager under the album's context path.
        val menu = openedMenu(activity.supportFragmentManager, "$album/context")
        assertEquals("Dawn", menu.first.requireView().findViewById<TextView>(R.id.itemTitle)!!.text.toString())
        assertEquals(listOf("Add to favourites", "Add to playlist", "Create playlist"), rowTitles(menu.second))
        choose(menu, "Add to favourites")
        // The menu closes after the entry is chosen; the speaker is then read directly.
        waitFor { activity.supportFragmentManager.findFragmentByTag("$album/context") == null }
        assertEquals(listOf("Dawn"), rows(albumFavorites))
    }

    @Test
    fun aCustomStationIsEditedAndDeletedFromItsMenu() {
        // Launched without waiting; the station is created while later waits run the looper, and
        // the list wait below is what confirms it.
        MainScope().launch { App.getKoin().get<CustomRadioRepository2>().createRadio("jazz", "Jazz", station.url("stream")) }
        val browser = openBrowser()
        val list = openCustomRadios(browser)
        waitFor { list.rows() == listOf("Jazz") }

        // Opening the menu for edit and again for delete both look for the tag "jazz".
        val edit = openStationMenu(browser, list)
        choose(edit, "Edit radio station")
        // The edit form is a dialog in the menu fragment's child manager, under the station's id.
        val form = dialog(edit.first.childFragmentManager, "jazz")
        val name = form.findViewById<TextInputEditText>(R.id.radioNameEt)!!
        // Touching the field first focuses it before its text is replaced.
        touch(form, name)
        name.setText("Late Jazz")
        touch(form, form.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { list.rows() == listOf("Late Jazz") }
        // The old menu must be gone before openStationMenu looks for the tag "jazz" again, or it
        // could find the closed one.
        waitFor { browser.childFragmentManager.findFragmentByTag("jazz") == null }

        val delete = openStationMenu(browser, list)
        choose(delete, "Delete radio station")
        // The delete confirmation also lives under the station's id.
        val sure = dialog(delete.first.childFragmentManager, "jazz")
        touch(sure, sure.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor { list.rows().isEmpty() }
        // Waits for the menu to close, as after the edit.
        waitFor { browser.childFragmentManager.findFragmentByTag("jazz") == null }
    }

    private fun openBrowser(): BrowserFragment {
        // Stored in the field because openCustomRadios and openStationMenu tap in this activity.
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        return openMusicTab(activity)
    }

    private fun openCustomRadios(browser: BrowserFragment): CustomRadiosFragment {
        tapRow(activity, services(browser), "Custom radio")
        // The custom station list is added under CustomRadioSection.path; the wait is for its
        // view.
        waitFor { browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path)?.view != null }
        return browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path) as CustomRadiosFragment
    }

    /** Presses the station row's menu button and waits for the entries of its menu. */
    private fun openStationMenu(browser: BrowserFragment, list: CustomRadiosFragment): Pair<ContextMenuDialogFragment, RecyclerView> {
        // The list holds only the one station, so its first attached row is that station's.
        touch(activity, list.binding.mediaRows.getChildAt(0).findViewById<View>(R.id.contextMenu)!!)
        return openedMenu(browser.childFragmentManager, "jazz")
    }

    /** The menu's start screen shown under [tag] in [manager], once it lists its entries. */
    private fun openedMenu(manager: FragmentManager, tag: String): Pair<ContextMenuDialogFragment, RecyclerView> {
        // Set inside the wait and read only after it, when the condition has just assigned it.
        lateinit var found: Pair<ContextMenuDialogFragment, RecyclerView>
        waitFor {
            val menu = manager.findFragmentByTag(tag) as? ContextMenuDialogFragment
            val start = menu?.childFragmentManager?.fragments?.firstOrNull { it is ContextStartFragment }
            // Entries count as listed only once the RecyclerView has at least one attached child.
            val items = start?.view?.findViewById<RecyclerView>(R.id.contextItems)?.takeIf { it.childCount > 0 }
            if (items != null) found = menu to items
            items != null
        }
        return found
    }

    private fun dialog(manager: FragmentManager, tag: String): AlertDialog {
        // Returns only once the dialog under tag is showing; the cast to AlertDialog fails for any
        // other dialog.
        waitFor { (manager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (manager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    private fun CustomRadiosFragment.rows(): List<String> = rowTitles(binding.mediaRows)

    /** Taps the entry [title] of the open menu, in the menu's own window. */
    private fun choose(menu: Pair<ContextMenuDialogFragment, RecyclerView>, title: String) =
        tapRow(menu.first.requireDialog(), menu.second, title, menu.second.parent.parent as View)

    private fun rows(path: String): List<String> = runBlocking {
        // Reads the rows from the speaker through the firmware api instead of the screen; a
        // missing value fails the !!, and a missing title becomes an empty string.
        App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!.getRows(ApiPath(path)).valueOrNull!!.rows.map { it.title.orEmpty() }
    }

    /** The titles of the rows [list] shows, as its window lays it out. */
    private fun rowTitles(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }

    /**
     * A TextView row gives its own text. A ViewGroup row gives the first of rowTitle, menuTitle,
     * title and primaryText that it contains. Any other row gives null, which rowTitles drops.
     */
    private fun rowText(row: View): String? = (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let {
        it.findViewById<TextView>(R.id.rowTitle) ?: it.findViewById<TextView>(R.id.menuTitle) ?: it.findViewById(R.id.title)
            ?: it.findViewById(R.id.primaryText)
    }?.text?.toString()

    /**
     * Moves the main looper's clock on by 200 ms and runs the tasks that fall due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Checks the condition, then sleeps 20 ms of real time and idles the looper before checking
     * again; it throws "timed out" after 15 s of wall-clock time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}

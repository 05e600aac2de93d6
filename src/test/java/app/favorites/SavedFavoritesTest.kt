package app.favorites

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.favorites2.FavoritesType
import app.home.HomeAdapter
import app.home.HomeCanvasFragment
import app.home.SettingItem
import app.paths.AppPaths
import app.result2.Ok
import app.ui4.DeviceStateHolder
import app.resumeComposeDispatcher
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.google.firebase.FirebaseApp
import home.HomeSectionId
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * F.7 from the home tab: a station saved to the account is listed in the radio section; tapped, it
 * is checked on the speaker, and one the speaker no longer has is offered for removal, which takes
 * it out of the account's store.
 */
@RunWith(RobolectricTestRunner::class)
class SavedFavoritesTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        resumeComposeDispatcher()
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "saved@example.com")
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

    private fun shows(list: RecyclerView, text: String): Boolean {
        // Robolectric's window gives the list no size of its own, so it is laid out here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return nodesWithText(list, text).isNotEmpty()
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aSavedStationTheSpeakerNoLongerHasIsCheckedAndRemoved() {
        val store = App.getKoin().get<FavoritesRemoteStorage>()
        val path = "airable:https://app-id.airable.io/radio/retired"
        val saved = FavoriteItem("saved-1", "airable://airable/radio/retired", path, FavoritesType.airableRadio, "Retired station", emptyList())
        // The store's writes answer on the main thread, so the save runs off it while the test idles it.
        val save = GlobalScope.async { store.addFavorite(saved.remoteId, saved) }
        waitFor("the save") { save.isCompleted }

        val (home, list) = openRadioSection()
        waitFor("the saved station to show") { shows(list, "Retired station") }
        confirmRemoval(home, list, "Retired station")
        assertFalse(speaker.valueAt("player:player/data").toString().contains("retired"))
        waitFor("the account's store to drop it") { (store.favorites.value as? Ok)?.value?.none { it.remoteId == saved.remoteId } == true }
        waitFor("the list to drop it") { !shows(list, "Retired station") }
    }

    /** D.2: one of the speaker's own favourites that it can no longer play is taken out of the speaker's favourites. */
    @Test
    fun aSpeakerFavouriteItCannotPlayIsRemovedFromTheSpeaker() {
        val (home, list) = openRadioSection()
        waitFor("the speaker's favourite to show") { shows(list, "Closed station") }
        confirmRemoval(home, list, "Closed station")
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        waitFor("the speaker to drop it") { runBlocking { api.getRows(AppPaths.favoriteRadiosPath) }.valueOrNull!!.rows.none { it.title == "Closed station" } }
        waitFor("the list to drop it") { !shows(list, "Closed station") }
    }

    private fun openRadioSection(): Pair<HomeCanvasFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("HomeMainMenuFragment") as HomeCanvasFragment
        val list = home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView().findViewById<RecyclerView>(R.id.homeContentRv)!!
        waitFor("the sections") { (list.adapter as HomeAdapter).currentList.filterIsInstance<SettingItem>().size == HomeSectionId.entries.size }
        list.scrollToPosition((list.adapter as HomeAdapter).currentList.indexOfFirst { (it as? SettingItem)?.type == HomeSectionId.RADIO_AND_PODCASTS })
        return home to list
    }

    /** Taps the favourite [title], which the speaker can't play, and confirms the offer to remove it. */
    private fun confirmRemoval(home: HomeCanvasFragment, list: RecyclerView, title: String) {
        nodesWithText(list, title).first().config[SemanticsActions.OnClick].action!!.invoke()
        lateinit var dialog: RemoveFavoriteDialog
        waitFor("the offer to remove it") {
            (home.childFragmentManager.findFragmentByTag("remove_favorite") as? RemoveFavoriteDialog)?.also { dialog = it }?.dialog != null
        }
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}

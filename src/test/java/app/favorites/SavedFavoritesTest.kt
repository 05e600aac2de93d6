/*
 * Drives the home tab of MainWithPlayerActivity under Robolectric with native graphics, against a
 * speaker served from a JSON seed, to remove favourites the speaker can't play. setUp resumes the
 * Compose dispatcher, signs in and connects before any activity opens. openHome waits until the
 * home list holds one SettingItem per HomeSectionId. confirmRemoval reaches a title, taps it and
 * confirms the remove_favorite dialog. One test removes a favourite saved to the account's store,
 * the other one of the speaker's own favourites, and each waits until both the stored data and the
 * drawn list have dropped it.
 */
package app.favorites

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.favorites2.FavoritesType
import app.home.HomeAdapter
import app.home.HomeCanvasFragment
import app.home.nodesWithText
import app.home.reach
import app.frames
import app.touch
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.speaker.SpeakerStandIn

/**
 * From the home tab: a station saved to the account is listed in the radio section; tapped, it
 * is checked on the speaker, and one the speaker no longer has is offered for removal, which takes
 * it out of the account's store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavedFavoritesTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        // This runs before the speaker, the sign-in and any activity are set up.
        resumeComposeDispatcher()
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "saved@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // setUp returns only once connectionState is AsApi, so each test starts connected.
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Advances the main looper 20 ms, then sleeps 20 ms, until the condition holds. After 15 s of
     * wall time it fails with "timed out waiting for" plus what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Whether the home list shows [text] as the screen draws. */
    private fun shows(activity: Activity, list: RecyclerView, text: String): Boolean {
        // Sixty frames are drawn before the search, so the text nodes reflect the list's latest
        // data.
        frames(activity, 60)
        return nodesWithText(list, text).isNotEmpty()
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aSavedStationTheSpeakerNoLongerHasIsCheckedAndRemoved() {
        // This is the store without the RADIO_FAVORITES qualifier that FavoritesScreenTest looks
        // up.
        val store = App.getKoin().get<FavoritesRemoteStorage>()
        val path = "airable:https://app-id.airable.io/radio/retired"
        val saved = FavoriteItem("saved-1", "airable://airable/radio/retired", path, FavoritesType.airableRadio, "Retired station", emptyList())
        // The store's writes answer on the main thread, so the save runs off it while the test idles it.
        val save = GlobalScope.async { store.addFavorite(saved.remoteId, saved) }
        waitFor("the save") { save.isCompleted }

        val (activity, home, list) = openHome()
        confirmRemoval(activity, home, list, "Retired station")
        // The speaker's play data must not mention the retired path, so confirming removal did not
        // play the station.
        assertFalse(speaker.valueAt("player:player/data").toString().contains("retired"))
        // Only an Ok value whose list lacks the remote id ends the wait.
        waitFor("the account's store to drop it") { (store.favorites.value as? Ok)?.value?.none { it.remoteId == saved.remoteId } == true }
        waitFor("the list to drop it") { !shows(activity, list, "Retired station") }
    }

    /** One of the speaker's own favourites that it can no longer play is taken out of the speaker's favourites. */
    @Test
    fun aSpeakerFavouriteItCannotPlayIsRemovedFromTheSpeaker() {
        val (activity, home, list) = openHome()
        confirmRemoval(activity, home, list, "Closed station")
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        // This reads the speaker's own favourite radio rows rather than the screen. valueOrNull!!
        // fails the test if the read errors.
        waitFor("the speaker to drop it") { runBlocking { api.getRows(AppPaths.favoriteRadiosPath) }.valueOrNull!!.rows.none { it.title == "Closed station" } }
        waitFor("the list to drop it") { !shows(activity, list, "Closed station") }
    }

    private fun openHome(): Triple<MainWithPlayerActivity, HomeCanvasFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The home tab is chosen by touching its item in the bottom bar.
        touch(activity, activity.binding.mainBottomBar.findViewById<View>(R.id.main_bottom_home)!!)
        val home = activity.supportFragmentManager.findFragmentByTag("HomeMainMenuFragment") as HomeCanvasFragment
        // The home list is homeContentRv inside the HomeFragment child of HomeCanvasFragment.
        val list = home.childFragmentManager.findFragmentByTag("HomeFragment")!!.requireView().findViewById<RecyclerView>(R.id.homeContentRv)!!
        // The home is ready only when the adapter's list holds as many SettingItems as
        // HomeSectionId has entries, so a section that loads late is not missed.
        waitFor("the sections") { (list.adapter as HomeAdapter).currentList.filterIsInstance<SettingItem>().size == HomeSectionId.entries.size }
        return Triple(activity, home, list)
    }

    /** Taps the favourite [title] in the radio section, which the speaker can't play, and confirms the offer to remove it. */
    private fun confirmRemoval(activity: Activity, home: HomeCanvasFragment, list: RecyclerView, title: String) {
        // reach is given a lookup for the first node with the title, and the touch lands on the x
        // and y of what it returns.
        reach(activity, list, title) { nodesWithText(list, title).firstOrNull() }.let { touch(activity, it.x, it.y) }
        lateinit var dialog: RemoveFavoriteDialog
        waitFor("the offer to remove it") {
            (home.childFragmentManager.findFragmentByTag("remove_favorite") as? RemoveFavoriteDialog)?.also { dialog = it }?.dialog?.isShowing == true
        }
        val alert = dialog.dialog as AlertDialog
        // The positive button is touched through the alert's own window.
        touch(alert, alert.getButton(DialogInterface.BUTTON_POSITIVE))
    }
}

package app.browser2

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.touch
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Taps the bottom bar's Music item of [activity] and gives the tab's content browser once it lists the services. */
fun openMusicTab(activity: MainWithPlayerActivity): BrowserFragment {
    touch(activity, activity.findViewById(R.id.main_bottom_media)!!)
    val music = activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
    fun browser() = music.childFragmentManager.findFragmentByTag("ContentFragment") as? BrowserFragment
    val end = System.currentTimeMillis() + 15_000
    while (browser()?.childFragmentManager?.fragments?.singleOrNull()?.view == null) {
        check(System.currentTimeMillis() < end) { "timed out waiting for the services" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    return browser()!!
}

/** The services list of the Music tab's content browser [tab]. */
fun services(tab: BrowserFragment): RecyclerView = tab.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!

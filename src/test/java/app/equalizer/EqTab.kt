package app.equalizer

import android.os.Looper
import android.view.View
import app.auth.SessionManager
import app.auth.userModel
import app.equalizer3.EventToProfileV2
import app.result2.Ok
import app.result2.getOrThrow
import app.scrollTo
import app.slide
import app.speaker5.AsApi
import app.speaker5.SpeakerConnection
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.equalizer.model.DspInfo
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * The EQ tab as the EQ tests use it: a signed-in user, the stand-in speaker, and the main screen
 * with the tab opened by a finger on a phone's screen. [close] stops the stand-in.
 */
class EqTab(user: String) {
    val speaker = SpeakerStandIn(File("stubs/data/speaker.json"))

    init {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), user)
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    val repository get() = App.getKoin().get<EqProfileRepository>()

    /** Lets the main thread run until [done] holds or 15 seconds pass. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return done()
    }

    /** Connects to the stand-in while the main thread keeps running, as the connection needs it. */
    fun connect(): SpeakerConnection {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val result = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        assertTrue(waitFor { result.isCompleted })
        assertEquals(Ok(Unit), runBlocking { result.await() })
        assertTrue(waitFor { manager.connectionState.value is AsApi })
        val holder = App.getKoin().get<DeviceStateHolder>()
        assertTrue(waitFor { holder.firmwareFlow.value != null })
        return holder.firmwareFlow.value!!.also { connection = it }
    }

    private lateinit var connection: SpeakerConnection
    lateinit var main: MainWithPlayerActivity

    /** The EQ profile the speaker holds. */
    fun speakerProfile(): EqProfile = runBlocking { EventToProfileV2(connection.api!!, ApiPath.eqProfileV2)(null).getOrThrow()!! }

    /** The DSP values the speaker holds. */
    fun speakerDsp(): DspInfo = speakerProfile().dspInfo

    /** Opens the main screen and taps its EQ tab in the bottom bar. */
    fun show(): EqualizerFragment {
        main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(main, main.findViewById(R.id.main_bottom_equalizer)!!)
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag("EqualizerFragment")?.view != null })
        return main.supportFragmentManager.findFragmentByTag("EqualizerFragment") as EqualizerFragment
    }

    /** [view] once shown, scrolled by finger drags on the tab until it lies whole in the window. */
    fun reach(view: () -> View?): View {
        assertTrue("${view()} is not shown", waitFor { view()?.isShown == true })
        return scrollTo(main, main.findViewById(R.id.fragmentContainer)!!) { view()?.takeIf { it.isShown } }
    }

    /** A finger's tap on [view] once scrolled into the window. */
    fun tap(view: () -> View?) = touch(main, reach(view))

    /** A finger's drag along the slider [view] from its middle to its end. */
    fun slideToEnd(view: () -> View?) {
        val slider = reach(view)
        val loc = IntArray(2).also { slider.getLocationInWindow(it) }
        slide(main, loc[0] + slider.width / 2f, loc[0] + slider.width - 1f, loc[1] + slider.height / 2f)
    }

    fun close() = speaker.close()
}

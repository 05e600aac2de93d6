/*
 * Drives the troubleshooting guide under Robolectric on a phone-sized screen. setUp starts a
 * SpeakerStandIn from a JSON seed and passes its host and port to the app through a system
 * property. It also grants location and nearby-Wi-Fi permissions, sets a connected Wi-Fi network,
 * signs a user in and marks the app as foreground, so the main activity can reach its settings
 * tab. openGuide taps from that tab to the troubleshooting button and builds the activity from the
 * intent it started. tap and shows find Compose text through the semantics tree, drag it fully
 * into view, and each test follows one model's LED page to what its buttons open.
 */
package com.dravovex.connect.troubleshoot

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.foreground.ForegroundDetector
import app.drag
import app.resumeComposeDispatcher
import app.scrollTo
import app.touch
import app.support.SupportContactFragment
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWifiInfo
import stubs.speaker.SpeakerStandIn

/**
 * On a phone's screen: the troubleshooting guide, opened from the speaker list, leads from a model and its LED
 * state to that state's page, whose buttons open the phone's Wi-Fi settings, the contact form or the
 * support page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class TroubleshootGuideTest {
    /**
     * Made anew in each setUp and closed in tearDown; its baseUrl feeds the speaker.address
     * property.
     */
    private lateinit var speaker: SpeakerStandIn
    /**
     * Read on each use, so it is always the Application Robolectric created for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        resumeComposeDispatcher()
        // Frames 16 ms apart, as on a phone, so a page change's animation runs a phone's number of frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        // On Android, Wi-Fi connection details need location access, so these grants and the
        // enabled location provider let the app read the network set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // A network id of 1 rather than WifiInfo's default of -1 makes the phone appear joined to
        // a Wi-Fi network.
        val wifi = ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifi)
        // The sign-in link's token query parameter signs the session in; runBlocking waits for it,
        // and the error callback rethrows, so a failed sign-in fails setUp.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "guide@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        App.getKoin().get<ForegroundDetector>().foreground.value = true
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        speaker.close()
        // Ends the global Koin context that App.getKoin served, so the next test's application can
        // start its own.
        stopKoin()
    }

    /**
     * Polls condition, advancing the main looper 20 ms and sleeping 20 ms of wall time between
     * checks, so both posted UI work and other threads progress; after 15 seconds of wall time it
     * fails naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the guide from the speaker list's troubleshooting button, as the settings tab leads there. */
    private fun openGuide(): TroubleshootingActivity {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the tab is touched.
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(main, main.findViewById(R.id.main_bottom_settings)!!)
        val screen = main.findViewById<View>(R.id.fragmentContainer)!!
        // The lambda yields null until the view exists and is shown, so a view that is laid out
        // but hidden is never touched.
        fun reach(id: Int) = scrollTo(main, screen) { main.findViewById<View>(id)?.takeIf { it.isShown } }
        touch(main, reach(R.id.currentSpeaker))
        touch(main, reach(R.id.troubleshootStarter))
        // Robolectric records the started intent without launching it, so the test checks its
        // target and builds that activity itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TroubleshootingActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TroubleshootingActivity::class.java, intent).setup().get()
    }

    /**
     * Walks the view tree depth first; at each Compose root it searches the unmerged semantics
     * tree, so text inside merged rows is still its own node, and it keeps every node with an
     * exact Text match; other leaf views yield nothing.
     */
    private fun nodes(view: View, text: String): List<SemanticsNode> {
        if (view is RootForTest) {
            val found = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return found
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodes(group.getChildAt(it), text) } }.orEmpty()
    }

    private fun TroubleshootingActivity.shows(text: String) = nodes(window.decorView, text).isNotEmpty()

    /** A finger's tap on [text], once it is scrolled whole into the window by drags. */
    private fun TroubleshootingActivity.tap(text: String) {
        val root = window.decorView
        waitFor("$text to show") { shows(text) }
        // Up to 10 passes: each either taps a node that is wholly inside the window or drags to
        // scroll further, then looks again.
        repeat(10) {
            // With duplicate text, the first match in tree order is used.
            val node = nodes(root, text).first()
            val b = node.boundsInWindow
            // A clipped node has visible bounds shorter than its own size, so partly shown text is
            // rejected too; on a window 640 high, bounds from 600 to 660 fail the bottom check and
            // lead to a drag.
            if (b.height >= node.size.height && b.top >= 0 && b.bottom <= root.height) {
                touch(this, b.center.x, b.center.y)
                // Lets the page change's animation end, so only the new page is shown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                return
            }
            // Drags a finger up the middle from 80% to 20% of the window height, moving the
            // content up by about 60% of the window.
            drag(this, root.width / 2f, root.height * 0.8f, root.height * 0.2f)
        }
        throw AssertionError("$text is not reached")
    }

    @Test
    fun aModelsLedStatePageOpensWifiSettingsAndTheContactForm() {
        val guide = openGuide()
        guide.tap("Speaker SP4017")
        guide.tap("Solid amber")
        // Waiting on part 2 confirms the page change has ended before the other texts are checked.
        waitFor("the solid amber page") { guide.shows(guide.getString(R.string.troubleshoot_solid_amber_part2)) }
        assertTrue(guide.shows("The speaker is already set up"))
        assertTrue(guide.shows(guide.getString(R.string.troubleshoot_solid_amber_part1)))
        assertTrue(guide.shows(guide.getString(R.string.troubleshoot_solid_amber_part3)))

        guide.tap("Wi-Fi settings")
        // nextStartedActivity removes the intent it returns, so each later check sees only what
        // the next button started.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)

        guide.tap("Contact support")
        // For this model, Contact support opens a fragment tagged with its class name inside the
        // guide, while the next test's model opens a web page instead.
        waitFor("the contact form") {
            guide.supportFragmentManager.findFragmentByTag(SupportContactFragment::class.java.name) is SupportContactFragment
        }
    }

    @Test
    fun anotherModelsLedStatePageOpensWifiSettingsAndTheSupportPage() {
        val guide = openGuide()
        guide.tap("Speaker SP4025")
        guide.tap("Solid white")
        waitFor("the solid white page") { guide.shows(guide.getString(R.string.troubleshoot_solid_white_part2)) }

        guide.tap("Wi-Fi settings")
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)

        guide.tap("Contact support")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(guide.getString(R.string.support_web_url), page.dataString)
    }

    @Test
    fun anUnlistedModelLeadsToTheOtherAppsAndTheSupportPage() {
        val guide = openGuide()
        guide.tap("MY SPEAKER IS NOT LISTED")
        // The other app is not installed, so its store page opens.
        guide.tap("Control app")
        assertEquals("market://details?id=com.example.control", shadowOf(app).nextStartedActivity.dataString)
        // Its contact support button (an id of the link range) opens the support web page.
        guide.tap("Contact support")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(guide.getString(R.string.support_web_url), page.dataString)
    }
}

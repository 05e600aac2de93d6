/*
 * Drives the firmware update screen reached from the settings tab, against a speaker served from a
 * JSON seed that can offer an update. setUp only signs in. openFirmwareScreen connects, builds the
 * activity, waits for the firmware row to be enabled, taps it and returns the screen's view; it
 * also sets the activity field that later touches use. One test follows an offered update from
 * download to success. Another follows an update started through the speaker's API outside the
 * screen. A third opens the troubleshooting page of a speaker whose seed is rewritten until the
 * app reports the LSX2LT model.
 */
package app.firmwareupdate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.auth.SessionManager
import app.auth.userModel
import app.resumeComposeDispatcher
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.shownText
import app.settings2.tapText
import app.touch
import app.speaker5.AsApi
import app.support.SupportContactFragment
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.settings.firmware.FirmwareTroubleshootingActivity
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the settings tab: the firmware update screen checks, downloads and follows the update on the speaker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class FirmwareUpdateScreenTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        resumeComposeDispatcher()
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "firmware@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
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

    /** Connects the speaker, opens the settings tab and its firmware row; the screen's view. */
    private fun openFirmwareScreen(): View {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        // The activity is built only after the connection, so the settings screens open with the
        // speaker already known.
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_firmware_preferences_title)
        // The row counts as ready once the view holding its title text is enabled.
        waitFor("the firmware row") { (general.shownText(title)?.parent as? View)?.isEnabled == true }
        // The row lies below the screen's first page.
        tapText(activity, general, title)
        // The firmware screen is added to the settings host under its class name as tag.
        return host.childFragmentManager.findFragmentByTag(FirmwareUpdateFragment::class.java.name)!!.requireView()
    }

    /**
     * openFirmwareScreen sets this, and each test's touches use it, so openFirmwareScreen must run
     * first.
     */
    private lateinit var activity: MainWithPlayerActivity

    /**
     * Returns the text of the TextView with this id under the view; !! fails when there is no such
     * view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun offeredUpdateDownloadsAndInstallsWithItsProgress() {
        // The update is offered before the screen opens, so the screen's first check finds 4.3.0,
        // shown as 4.3.
        speaker.offerFirmwareUpdate("4.3.0", forced = false)
        val screen = openFirmwareScreen()
        waitFor("the offered version") { screen.text(R.id.newFirmwareVersion) == "4.3" }
        assertEquals(screen.context.getString(R.string.firmware_update_update_available), screen.text(R.id.titles))
        // The screen hears of the download's steps once the speaker reports the update status's changes.
        waitFor("the update status's events") { speaker.isSubscribed("firmwareupdate:updateStatus") }

        touch(activity, reveal(activity) { screen.findViewById(R.id.updateNowButtonWrap) })
        // The download shows its percentage, with the later steps not yet done.
        val download = screen.findViewById<View>(R.id.downloadingUpdate)!!
        // A step counts as in progress only while its percentage is visible and reads 25%, 50% or
        // 75%.
        fun View.percent() = findViewById<View>(R.id.activeProgressPercentage)!!.visibility == View.VISIBLE &&
            text(R.id.activeProgressPercentage) in listOf("25%", "50%", "75%")
        // A step counts as done when its finished mark is visible.
        fun View.done() = findViewById<View>(R.id.finished)!!.visibility == View.VISIBLE
        waitFor("the download's progress") { download.percent() }
        // While the download shows progress, the W2 step must not be done yet.
        assertFalse(screen.findViewById<View>(R.id.updateW2)!!.done())
        val primary = screen.findViewById<View>(R.id.updatePrimarySpeaker)!!
        waitFor("the primary speaker's progress") { primary.percent() }
        // From then on the download stays done, through the restart to the success.
        var downloadingAgain = false
        waitFor("the update to succeed") {
            downloadingAgain = downloadingAgain || download.findViewById<View>(R.id.activeProgressTitle)!!.visibility == View.VISIBLE
            screen.text(R.id.titles) == screen.context.getString(R.string.firmware_update_success)
        }
        assertFalse(downloadingAgain)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.finishButtonWrap)!!.visibility)
        // The speaker now holds 4.3.0 in its host firmwareVersion setting, read as a string value.
        assertEquals("4.3.0", speaker.valueAt("settings:/kef/host/firmwareVersion")["value"]["string_"].asText())
        // The installed version is shown as major and minor only, so 4.3.0 appears as 4.3.
        waitFor("the installed version") { screen.text(R.id.firmwareVersion) == "4.3" }
    }

    @Test
    fun updateStartedElsewhereShowsAsInProgress() {
        speaker.offerFirmwareUpdate("4.3.0", forced = false)
        val screen = openFirmwareScreen()
        waitFor("the offered update") { screen.text(R.id.newFirmwareVersion) == "4.3" }

        // Another phone starts the download; the speaker's own report moves the screen on.
        val api = (App.getKoin().get<SessionManager>().userModel!!.connectionState.value as AsApi).speakerConnection.api!!
        runBlocking { api.request(ApiActionReply::class.java, ApiPath.firmwareUpdateDownloadNewUpdate, true) }
        waitFor("the update in progress") {
            screen.text(R.id.titles) == screen.context.getString(R.string.firmware_update_update_in_progress)
        }
        // An update followed from the speaker's report still shows the contact support button.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.firmwareUpdateContactSupportButton)!!.visibility)
    }

    /** The Compose nodes under [view] that show [text]. */
    private fun nodesWithText(view: View, text: String): List<SemanticsNode> {
        // A RootForTest view hosts Compose content, so its unmerged semantics tree is searched in
        // place of its child views.
        if (view is RootForTest) {
            val found = ArrayList<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                // A node matches when any of its Text values equals text exactly. Matches are
                // collected parent before children, in tree order.
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
                node.children.forEach(::walk)
            }
            walk(view.semanticsOwner.unmergedRootSemanticsNode)
            return found
        }
        // Other view groups are searched child by child, and plain views give no nodes.
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodesWithText(group.getChildAt(it), text) } }.orEmpty()
    }

    @Test
    fun troubleshootingPageOfAnLtSpeakerShowsItsStepsAndContactsSupport() {
        // The speaker from setUp is closed and replaced by one seeded from a temporary copy of the
        // seed file.
        speaker.close()
        val seed = File.createTempFile("speaker-lt", ".json").apply { deleteOnExit() }
        // Only the model code in the seed text changes; the wait below confirms that the app then
        // reports LSX2LT.
        seed.writeText(File("stubs/data/speaker.json").readText().replace("SP4041", "SP4077"))
        speaker = SpeakerStandIn(seed)
        val screen = openFirmwareScreen()
        waitFor("the LT model") { App.getKoin().get<DeviceStateHolder>().stateFlow.value?.model?.model == SpeakerModel.LSX2LT }

        touch(activity, reveal(activity) { screen.findViewById(R.id.ffirmware_update_troubleshooting_button) })
        // The tap starts an activity. Robolectric records its intent without launching it, so the
        // test builds the page from that intent itself.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
        assertEquals(FirmwareTroubleshootingActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(FirmwareTroubleshootingActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        waitFor("the page") { nodesWithText(root, page.getString(R.string.troubleshoot_firmware_title)).isNotEmpty() }
        // Exactly one node names the model, and the LT first bullet shows in place of the general
        // one.
        assertEquals(1, nodesWithText(root, SpeakerModel.LSX2LT.friendlyName()).size)
        assertEquals(1, nodesWithText(root, page.getString(R.string.troubleshoot_firmware_bullet1_lt)).size)
        assertTrue(nodesWithText(root, page.getString(R.string.troubleshoot_firmware_bullet1)).isEmpty())

        // single() fails unless the contact support text shows exactly once. The touch goes to the
        // centre of its bounds in the window.
        val support = nodesWithText(root, page.getString(R.string.settings_contact_support)).single().boundsInWindow
        touch(page, support.center.x, support.center.y)
        assertTrue(page.supportFragmentManager.findFragmentByTag(SupportContactFragment::class.java.name) is SupportContactFragment)
    }
}

package app.speaker2

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.auth.SessionManager
import app.auth.userModel
import app.result2.getOrThrow
import app.speaker5.AsApi
import app.speaker5.DeviceManager
import app.speaker5.EmptyState
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * C.3: the speaker info screen shows what the connected stand-in speaker holds, a rename typed in
 * its dialog is written to the speaker, and a factory reset is sent to the speaker, which is then
 * forgotten.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerInfoFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var manager: DeviceManager

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() = speaker.close()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun openInfo(): SpeakerInfoFragment {
        val device = (manager.connectionState.value as AsApi).device
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        val fragment = SpeakerInfoFragment.createInstance(device, fromSpeakerSelection = true)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun SpeakerInfoFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    private fun speakerName() = runBlocking { (manager.connectionState.value as AsApi).speakerConnection.api!!.getValue(ApiPath.deviceName).getOrThrow() }

    @Test
    fun infoShowsTheSpeakerAndRenameWritesTheNewName() {
        val fragment = openInfo()
        val device = (manager.connectionState.value as AsApi).device
        assertEquals("Living Room", fragment.text(R.id.name))
        assertEquals(device.macAddress, fragment.text(R.id.macAddress))
        assertEquals(URI(speaker.baseUrl).host, fragment.text(R.id.ipAddress))
        assertEquals(device.firmwareVersion.significantNumbers, fragment.text(R.id.firmwareVersion))

        val rename = fragment.requireView().findViewById<View>(R.id.renameButton)!!
        idleUntil { rename.visibility == View.VISIBLE }
        rename.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(RenameSpeakerDialogFragment.TAG) as RenameSpeakerDialogFragment
        dialog.nameEditText.setText("Kitchen")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil { speakerName() == string_("Kitchen") }
        idleUntil { fragment.text(R.id.name) == "Kitchen" }
    }

    @Test
    fun factoryResetIsSentAndTheSpeakerForgotten() {
        val fragment = openInfo()
        runBlocking { (manager.connectionState.value as AsApi).speakerConnection.speakerSettings!!.deviceName.setValue("Kitchen") }
        val reset = fragment.requireView().findViewById<View>(R.id.speakerInfoReset)!!
        idleUntil { reset.visibility == View.VISIBLE }
        reset.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("FactoryResetFragment") as FactoryResetDialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The reset restores the speaker's own name; the speaker then leaves the user's speakers.
        idleUntil { manager.connectionState.value == EmptyState }
        assertEquals(emptyList<Any>(), manager.speakerStorage.readAllSpeakers(manager.userSession.uid))
        val name = URL("${speaker.baseUrl.trimEnd('/')}/api/getData?path=settings:/deviceName&roles=value").readText()
        assertTrue(name, name.contains("Living Room"))
    }
}

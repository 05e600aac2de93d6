package app.brarivia

import android.Manifest
import android.app.Application
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.net.wifi.WifiSsid
import app.registration.RegisterPromptDialogFragment
import org.greenrobot.eventbus.EventBus
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import stubs.ble.SpeakerSetupPeripheral
import stubs.ble.installSpeakerPeripheral
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.common.LocationPermissionDialogFragment
import app.speaker2.RenameSpeakerDialogFragment
import app.speaker2.SpeakerInfoFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertNotNull
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.auth.userModel
import app.foreground.ForegroundDetector
import app.settings2.MainSettingsFragment
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.settle
import app.settings2.tapText
import app.settings2.touchPopupItem
import app.allowSpeakerSearch
import app.touch
import app.speaker5.AsApi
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/**
 * From the settings tab's speaker header: the list shows the stand-in found on the
 * network, choosing it connects, and the choice comes back after a fresh start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SpeakerListTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        allowSpeakerSearch()
        signIn()
    }

    @After
    fun tearDown() {
        System.clearProperty("speaker.address")
        System.clearProperty("speaker.serviceName")
        speaker.close()
        stopKoin()
    }

    private fun signIn() {
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker-list@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        App.getKoin().get<ForegroundDetector>().foreground.value = true
    }

    private fun waitFor(what: String, seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun RecyclerView.rowTexts(): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.primaryText)?.text?.toString() }

    /** Opens the speaker list the way the settings tab does: through the current speaker header. */
    private fun openSpeakerList(): RecyclerView = openSpeakerListFragment().requireView().findViewById(R.id.speakersOnNetworkList)!!

    private var settings: MainSettingsFragment? = null

    private lateinit var activity: MainWithPlayerActivity

    private fun openSpeakerListFragment(): BrariViaFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        settings = host
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!
        touch(activity, general.requireView().findViewById(R.id.currentSpeaker)!!)
        settle()
        return host.childFragmentManager.findFragmentByTag("BrariViaFragment") as BrariViaFragment
    }

    /** Taps the row of the speaker named [name] through the window. */
    private fun RecyclerView.tapSpeaker(name: String) = tapText(activity, this, name)

    /** Chooses the stand-in found on the network, as a user does, and waits until it is connected. */
    private fun RecyclerView.connectToTheStandIn() {
        val nearby = context.getString(R.string.speaker_list_header_nearby_speakers)
        waitFor("the stand-in under Nearby speakers") { rowTexts() == listOf(nearby, "Living Room") }
        tapSpeaker("Living Room")
        val manager = App.getKoin().get<SessionManager>().userModel!!
        waitFor("the connection") { manager.connectionState.value is AsApi }
        val mine = context.getString(R.string.speaker_list_header_my_speakers)
        waitFor("the stand-in under My speakers") { rowTexts() == listOf(mine, "Living Room") }
        val connected = context.getString(R.string.speaker_list_item_connected)
        waitFor("the stand-in's row to tell it is connected") {
            (0 until childCount).any { getChildAt(it).findViewById<TextView>(R.id.statusText)?.text == connected }
        }
    }

    /** Sets a value on the stand-in the way another controller does, through its API. */
    private fun setOnTheSpeaker(json: String) {
        val request = (URL("${speaker.baseUrl}api/setData").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
        }
        request.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, request.responseCode)
    }

    /** Taps the more button of the connected speaker's row and picks [item] from its menu. */
    private fun RecyclerView.chooseFromMenu(item: Int) {
        touch(activity, reveal(activity) { findViewById(R.id.infoIcon) })
        touchPopupItem(context.getString(item))
    }

    @Test
    fun listShowsTheStandInAndChoosingItConnectsAndIsRestored() {
        val rows = openSpeakerList()
        val nearby = rows.context.getString(R.string.speaker_list_header_nearby_speakers)
        waitFor("the stand-in under Nearby speakers") { rows.rowTexts() == listOf(nearby, "Living Room") }

        rows.tapSpeaker("Living Room")
        val manager = App.getKoin().get<SessionManager>().userModel!!
        waitFor("the connection") { manager.connectionState.value is AsApi }
        val mine = rows.context.getString(R.string.speaker_list_header_my_speakers)
        waitFor("the stand-in under My speakers") { rows.rowTexts() == listOf(mine, "Living Room") }

        val chosen = (manager.connectionState.value as AsApi).device.deviceId

        // A fresh start: a new container, a new user session and a new speaker list.
        stopKoin()
        App.getApp().onCreate()
        App.getKoin().get<ForegroundDetector>().foreground.value = true
        waitFor("the user's session") { App.getKoin().get<SessionManager>().userModel != null }
        val restored = App.getKoin().get<SessionManager>().userModel!!
        waitFor("the remembered speaker") { restored.connectionState.value is AsApi }
        assertEquals(chosen, (restored.connectionState.value as AsApi).device.deviceId)
        val again = openSpeakerList()
        waitFor("the stand-in under My speakers again") { again.rowTexts() == listOf(mine, "Living Room") }
    }

    /** A rename from the list's speaker info, then a name given on the speaker, show in the row and the header. */
    @Test
    fun newNamesShowInTheListAndTheSettingsHeader() {
        val rows = openSpeakerList()
        rows.connectToTheStandIn()
        val mine = rows.context.getString(R.string.speaker_list_header_my_speakers)

        rows.chooseFromMenu(R.string.speaker_options_info)
        val info = settings!!.childFragmentManager.findFragmentByTag("SpeakerInfoFragment") as SpeakerInfoFragment
        val rename = info.requireView().findViewById<View>(R.id.renameButton)!!
        waitFor("the rename button") { rename.visibility == View.VISIBLE }
        touch(activity, reveal(activity) { rename })
        val dialog = info.childFragmentManager.findFragmentByTag(RenameSpeakerDialogFragment.TAG) as RenameSpeakerDialogFragment
        dialog.nameEditText.setText("Kitchen")
        touch(dialog.requireDialog(), (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the renamed info") { info.requireView().findViewById<TextView>(R.id.name)!!.text.toString() == "Kitchen" }
        assertEquals("Kitchen", speaker.valueAt("settings:/deviceName")["value"]["string_"].asText())

        // Back to the list, then back to the settings with its current speaker header.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val list = settings!!.childFragmentManager.findFragmentByTag("BrariViaFragment")!!
        val shown = list.requireView().findViewById<RecyclerView>(R.id.speakersOnNetworkList)!!
        waitFor("the renamed row") { shown.rowTexts() == listOf(mine, "Kitchen") }

        // Another controller names the speaker on the speaker itself.
        setOnTheSpeaker("""{"path":"settings:/deviceName","role":"value","value":{"type":"string_","string_":"Study"}}""")
        waitFor("the speaker's own name in the row") { shown.rowTexts() == listOf(mine, "Study") }
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val header = settings!!.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!
            .requireView().findViewById<View>(R.id.currentSpeaker)!!.findViewById<TextView>(R.id.primaryText)!!
        waitFor("the speaker's own name in the header") { header.text.toString() == "Study" }
    }

    /** After one denial the phone no longer asks, so the permission button explains how to allow it in the settings. */
    @Test
    fun permissionButtonExplainsAPermanentDenial() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).denyPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.NEARBY_WIFI_DEVICES,
        )
        val list = openSpeakerListFragment()
        val allow = list.requireView().findViewById<View>(R.id.permissionButton)!!
        waitFor("the permission notice") { allow.isShown }
        touch(activity, reveal(activity) { allow })
        assertEquals(null, list.childFragmentManager.findFragmentByTag(LocationPermissionDialogFragment.TAG))

        touch(activity, allow)
        assertNotNull(list.childFragmentManager.findFragmentByTag(LocationPermissionDialogFragment.TAG))
    }

    /**
     * A speaker chosen under Nearby speakers is set up over Bluetooth; once it shows up among the
     * speakers, the list asks the user to register it.
     */
    @Test
    fun aSpeakerSetUpFromTheListLeadsToTheRegistrationPrompt() {
        // Earlier tests' set-ups must not count as this one's.
        EventBus.getDefault().removeAllStickyEvents()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val newSpeaker = SpeakerSetupPeripheral(listOf(SpeakerSetupPeripheral.Network("Home", "correct horse")))
        installSpeakerPeripheral(app, BLE_ADDRESS, newSpeaker)
        // The phone is paired with the new speaker, whose access point it sees.
        val bluetooth = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val paired = bluetooth.getRemoteDevice(BLE_ADDRESS).also { shadowOf(it).setName("LSXII-841715") }
        shadowOf(bluetooth).setBondedDevices(setOf(paired))
        val accessPoint = ShadowScanResult.newInstance(ACCESS_POINT, "84:17:15:00:00:09", "", -40, 2412)
            .also { it.setWifiSsid(WifiSsid.fromBytes(ACCESS_POINT.toByteArray())) }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(accessPoint))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE)
        // Once set up, the speaker the network service discovery finds is this one.
        System.setProperty("speaker.serviceName", "841715000009@LSXII")
        // Its Chromecast was activated before, so the set-up ends without offering it.
        setOnTheSpeaker("""{"path":"settings:/googlecast/tosAccepted","role":"value","value":{"type":"bool_","bool_":true}}""")

        val list = openSpeakerListFragment()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.speakersOnNetworkList)!!
        waitFor("the new speaker under Nearby speakers") { ACCESS_POINT in rows.rowTexts() && "Living Room" in rows.rowTexts() }
        rows.tapSpeaker(ACCESS_POINT)

        // The set-up shows as a dialog, a window of its own.
        val setUp = settings!!.childFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as DialogFragment
        val window = setUp.requireDialog()
        val step = setUp.childFragmentManager.findFragmentByTag("BluetoothOnboardingFragment")!!.requireView()
        waitFor("the speaker's networks") { step.findViewById<View>(R.id.networksLoadingIndicator)!!.visibility == View.GONE }
        touch(window, reveal(window) { step.findViewById(R.id.wifiNetworkEdit) })
        val networks = ShadowDialog.getLatestDialog() as AlertDialog
        touch(networks, networks.listView.getChildAt(0))
        waitFor("the password field") { step.findViewById<View>(R.id.passwordInputTil)!!.visibility == View.VISIBLE }
        step.findViewById<TextView>(R.id.passwordInput)!!.text = "correct horse"
        touch(window, reveal(window) { step.findViewById(R.id.finishStepOneButton) })
        waitFor("the finish screen", 40) { setUp.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment")?.view != null }
        assertEquals(null, settings!!.childFragmentManager.findFragmentByTag(RegisterPromptDialogFragment.TAG))

        val finish = setUp.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment")!!.requireView()
        touch(window, reveal(window) { finish.findViewById(R.id.finishOnboardingButton) })
        waitFor("the registration prompt") { settings!!.childFragmentManager.findFragmentByTag(RegisterPromptDialogFragment.TAG) != null }
        assertEquals("Home", newSpeaker.joinedSsid)
    }

    private companion object {
        const val BLE_ADDRESS = "00:11:22:AA:BB:CD"

        /** The new speaker's access point: its Bluetooth name, then its MAC without colons. */
        const val ACCESS_POINT = "LSXII-841715.841715000009"
    }
}

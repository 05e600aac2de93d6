/*
 * Runs the Bluetooth set-up of a new speaker end to end. setUp signs a user in and installs a
 * SpeakerSetupPeripheral at ADDRESS that offers two networks, each with its password, and records
 * which one it joined. setUpWith opens the onboarding dialog directly for a known speaker that is
 * not yet set up, while the first test reaches it from the settings speaker list after granting
 * the Bluetooth permissions it is asked for. Both paths then go through sendPassword, which picks
 * the peripheral's first network and submits a password. Later steps are polled with waitFor, with
 * 40-second limits for the longest flows.
 */
package app.onboarding2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.wifi.WifiSsid
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionManager
import app.auth.userModel
import app.brarivia.BrariViaFragment
import app.chromecast.setup.getDeviceState
import app.foreground.ForegroundDetector
import app.onboarding4.UserOnboardingMainFragment
import app.settings2.MainSettingsFragment
import app.speaker3.AssociatedBle
import app.speaker3.NonOnboardedSpeaker
import app.speaker5.AsApi
import app.speakers.SpeakerDiscoveryManager
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import stubs.ble.SpeakerSetupPeripheral
import stubs.ble.installSpeakerPeripheral
import stubs.speaker.SpeakerStandIn

/**
 * From the user onboarding's Bluetooth step: the app reads the networks the new speaker sees,
 * the user picks one and enters its password, and the speaker ends on that network.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BleOnboardingTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Read through ApplicationProvider on each use, so it is the current test's Robolectric
     * application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds two networks in order, and sendPassword always picks the first. joinedSsid stays null
     * until the peripheral joins one.
     */
    private val newSpeaker = SpeakerSetupPeripheral(
        listOf(SpeakerSetupPeripheral.Network("Living room Wi-Fi", "correct horse"), SpeakerSetupPeripheral.Network("Guest", "welcome!")),
    )

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "ble@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        // Registered with the test application at ADDRESS before any test starts an activity.
        installSpeakerPeripheral(app, ADDRESS, newSpeaker)
    }

    @After
    fun tearDown() {
        // These properties are process-wide and some tests set them, so they are cleared before
        // the next test runs.
        System.clearProperty("speaker.address")
        System.clearProperty("speaker.serviceName")
        speaker.close()
        stopKoin()
    }

    /** Connects the user's existing speaker, the stand-in. */
    private fun connectExistingSpeaker() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    /**
     * Polls like the other tests' helpers but takes its limit in seconds, defaulting to 15, so the
     * longer set-up flows can allow 40.
     */
    private fun waitFor(what: String, seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Opens the onboarding for a speaker not set up yet, as the speaker list does, and sends it [password] for the first network. */
    private fun setUpWith(password: String): Pair<UserOnboardingMainFragment, BleOnboardingFragment> {
        // The speaker handed to the onboarding carries an AssociatedBle at ADDRESS, the address
        // where setUp installed the peripheral.
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val main = UserOnboardingMainFragment().apply {
            arguments = bundleOf(
                "existing_nononboarded_speaker" to
                    NonOnboardedSpeaker("LSX II", "LSXII.841715000001", "AA:BB:CC:00:00:01", false, AssociatedBle("LSX II", ADDRESS)),
            )
        }
        main.show(activity.supportFragmentManager, "UserOnboardingMainFragment")
        // Idling lets the transactions started by show complete, so the child Bluetooth fragment
        // exists when sendPassword looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        return main to sendPassword(main, password)
    }

    /** Picks the speaker's first network in the set-up [main] shows and sends it [password]. */
    private fun sendPassword(main: UserOnboardingMainFragment, password: String): BleOnboardingFragment {
        // The unchecked cast requires the Bluetooth fragment to already be a child of main under
        // that tag.
        val ble = main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFragment") as BleOnboardingFragment
        val root = ble.requireView()
        // The loading indicator turning GONE marks that the peripheral's network list has arrived.
        waitFor("the speaker's networks") { root.findViewById<View>(R.id.networksLoadingIndicator)!!.visibility == View.GONE }

        touch(main.requireDialog(), root.findViewById<View>(R.id.wifiNetworkEdit)!!)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Child 0 of the picker's list is the first network, whose name is asserted below.
        touch(picker, picker.listView.getChildAt(0))
        // The password field appears only after a network is chosen.
        waitFor("the password field") { root.findViewById<View>(R.id.passwordInputTil)!!.visibility == View.VISIBLE }
        assertEquals("Living room Wi-Fi", root.findViewById<TextView>(R.id.wifiNetworkEdit)!!.text.toString())

        val field = root.findViewById<EditText>(R.id.passwordInput)!!
        // The field is touched before typing, to check that it takes focus inside the dialog.
        touch(main.requireDialog(), field)
        assertTrue(field.hasFocus())
        field.setText(password)
        touch(main.requireDialog(), root.findViewById<View>(R.id.finishStepOneButton)!!)
        return ble
    }

    private fun RecyclerView.row(text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text == text }

    /**
     * A user with no speaker yet chooses a new speaker's access point in the speaker list: the app
     * asks for the Bluetooth permissions and, once they are granted, pairs the access point with
     * the speaker's Bluetooth device and reaches it there; the speaker joins the chosen network, is
     * found there, connected and kept as the user's speaker, and Chromecast is offered for it.
     */
    @Test
    fun aNewSpeakerFromTheListJoinsTheNetworkAndBecomesTheUsersSpeaker() {
        // Sets the speaker's baseUrl as host and port, without scheme or trailing slash, together
        // with a service name; tearDown clears both properties.
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        System.setProperty("speaker.serviceName", "841715000001@LSXII")
        // Wi-Fi and location permissions are granted but the two Bluetooth permissions are denied,
        // so picking the access point must lead to a request for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) })
        // A scan result whose SSID equals the new speaker's access point name, which the list row
        // is later found by; its BSSID is ACCESS_POINT.
        val accessPoint = ShadowScanResult.newInstance("LSXII.841715000001", ACCESS_POINT, "", -40, 2412)
        shadowOf(wifi).setScanResults(listOf(accessPoint.also { it.setWifiSsid(WifiSsid.fromBytes("LSXII.841715000001".toByteArray())) }))
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        // Adds a bonded Bluetooth device at ADDRESS, the same address the peripheral was installed
        // at, which the app must match with the access point.
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(ADDRESS).also { shadowOf(it).setName("LSX II") }))
        // Marks the app as being in the foreground.
        App.getKoin().get<ForegroundDetector>().foreground.value = true

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_settings)!!)
        val host = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        // The current speaker entry in the general settings opens the speaker list fragment.
        touch(activity, host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView().findViewById(R.id.currentSpeaker)!!)
        val rows = (host.childFragmentManager.findFragmentByTag("BrariViaFragment") as BrariViaFragment).requireView().findViewById<RecyclerView>(R.id.speakersOnNetworkList)!!
        waitFor("the new speaker's access point") { rows.row("LSXII.841715000001") != null }
        touch(activity, rows.row("LSXII.841715000001")!!)
        val main = host.childFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as UserOnboardingMainFragment

        waitFor("the Bluetooth permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Both Bluetooth permissions are requested together, scan before connect.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The grant is recorded in the shadow application first and then delivered to the
        // activity, with one result for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        val discovery = App.getKoin().get<SpeakerDiscoveryManager>()
        // Pairing is checked in discovery state: some nearby speaker must carry the Bluetooth
        // counterpart at ADDRESS before the password is sent.
        waitFor("the access point paired with the Bluetooth device") {
            discovery.speakerState.value.nearbySpeakers.any { it.nonOnboardedSpeaker?.bluetoothCounterpart?.macAddress == ADDRESS }
        }
        // Sends the first network's own password.
        sendPassword(main, "correct horse")

        waitFor("the Chromecast offer", 40) { main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment") != null }
        // The peripheral must report joining the first network.
        assertEquals("Living room Wi-Fi", newSpeaker.joinedSsid)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // The connected speaker's MAC address is neither ADDRESS nor ACCESS_POINT, because the
        // speaker's Wi-Fi has its own address.
        assertEquals("84:17:15:00:00:01", (manager.connectionState.value as AsApi).device.macAddress)
        val offer = main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment")!!
        // Looks up a step of the cast offer by tag in the offer's child fragment manager; it
        // returns null until that step is added.
        fun step(tag: String): View? = offer.childFragmentManager.findFragmentByTag(tag)?.view
        waitFor("the terms") { step("GooglePrivacyAndTermsFragment") != null }
        touch(main.requireDialog(), step("GooglePrivacyAndTermsFragment")!!.findViewById<CheckBox>(R.id.acceptTosCheck)!!)
        // Once the box is checked, the accept button is awaited enabled before it is tapped.
        waitFor("accept to turn on") { step("GooglePrivacyAndTermsFragment")!!.findViewById<View>(R.id.acceptTos)!!.isEnabled }
        touch(main.requireDialog(), step("GooglePrivacyAndTermsFragment")!!.findViewById<View>(R.id.acceptTos)!!)
        // Acceptance is verified on the speaker through the boolean stored at its googlecast
        // settings path.
        waitFor("the terms accepted on the new speaker") { speaker.valueAt("settings:/googlecast/tosAccepted")["value"]["bool_"].asBoolean() }
        waitFor("the usage-sharing step") { step("ShareUsageWithGoogleFragment")?.findViewById<View>(R.id.notShareButton)?.isEnabled == true }
        // Declines usage sharing, after waiting for that button to be enabled.
        touch(main.requireDialog(), step("ShareUsageWithGoogleFragment")!!.findViewById<View>(R.id.notShareButton)!!)
        waitFor("the done step") { step("ChromecastActivationCompletedFragment") != null }
        touch(main.requireDialog(), step("ChromecastActivationCompletedFragment")!!.findViewById<View>(R.id.setupHomeLater)!!)
        waitFor("the finish screen") { main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment") != null }

        val mine = activity.getString(R.string.speaker_list_header_my_speakers)
        // The speaker list must now show the My speakers header and a row named as the speaker
        // reports itself.
        waitFor("the new speaker under My speakers") { rows.row(mine) != null && rows.row("Living Room") != null }
    }

    @Test
    fun aSpeakerWithChromecastActivatedGoesStraightToTheFinishScreen() {
        // An existing speaker is connected first so that its device state can be reached.
        connectExistingSpeaker()
        val holder = App.getKoin().get<DeviceStateHolder>()
        waitFor("the speaker's settings") { holder.firmwareFlow.value?.getDeviceState() != null }
        // castDontAsk is set to true before the set-up, and the test then expects the finish
        // screen with no cast offer fragment.
        runBlocking { holder.firmwareFlow.value!!.getDeviceState()!!.castDontAsk.set(true) }
        System.setProperty("speaker.address", speaker.baseUrl.removePrefix("http://").trimEnd('/'))
        System.setProperty("speaker.serviceName", "841715000001@LSXII")
        App.getKoin().get<ForegroundDetector>().foreground.value = true
        val (main, _) = setUpWith("correct horse")
        waitFor("the finish screen", 40) { main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFinishFragment") != null }
        assertEquals(null, main.childFragmentManager.findFragmentByTag("OnboardingChromecastActivationFragment"))
    }

    @Test
    fun aWrongPasswordIsReportedAndTheSpeakerStaysOff() {
        val (_, ble) = setUpWith("not the password")
        // A wrong password shows WrongPasswordDialogFragment in the Bluetooth fragment's child
        // manager. The peripheral joins nothing, so joinedSsid stays null.
        waitFor("the wrong password dialog", 40) { ble.childFragmentManager.findFragmentByTag("WrongPasswordDialogFragment") != null }
        assertEquals(null, newSpeaker.joinedSsid)
    }

    /**
     * The Bluetooth permissions refused for a new speaker chosen under Nearby in the first-run
     * speaker list: the set-up stays open on its Bluetooth-permission-required step, whose Contact
     * support opens the support form from that step.
     */
    @Test
    fun refusingTheBluetoothPermissionsShowsThePermissionRequiredStep() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = app.getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setNetworkId(1) })
        val accessPoint = ShadowScanResult.newInstance("LSXII.841715000001", ACCESS_POINT, "", -40, 2412)
        shadowOf(wifi).setScanResults(listOf(accessPoint.also { it.setWifiSsid(WifiSsid.fromBytes("LSXII.841715000001".toByteArray())) }))
        // Uses the same permission and Wi-Fi set-up as the first test, but with no bonded
        // Bluetooth device and no speaker system properties.
        App.getKoin().get<ForegroundDetector>().foreground.value = true

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // Opens the onboarding as a first run through the fragment's companion show, rather than
        // from settings.
        UserOnboardingMainFragment.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.findFragmentByTag("UserOnboardingMainFragment") as UserOnboardingMainFragment
        val rows = main.childFragmentManager.findFragmentByTag("UserOnboardingFragment")!!.requireView().findViewById<RecyclerView>(R.id.speakersList)!!
        // Matches the title view of attached rows against the access point name.
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.title)?.text == "LSXII.841715000001" }
        waitFor("the new speaker under Nearby speakers") { row() != null }
        touch(main.requireDialog(), row()!!)
        waitFor("the Bluetooth permission request") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Both permissions are refused, with one result for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        val ble = main.childFragmentManager.findFragmentByTag("BluetoothOnboardingFragment") as BleOnboardingFragment
        val step = ble.requireView().findViewById<View>(R.id.bluetoothPermissionRequired)!!
        assertTrue(step.isShown)
        assertFalse(ble.requireView().findViewById<View>(R.id.wifiNetworkTil)!!.isShown)
        // The step covers the speaker list under it: a tap on its blank part leaves the list's Contact support shut.
        val list = main.childFragmentManager.findFragmentByTag("UserOnboardingFragment")!!
        // The tap lands on the covering step, so no support fragment is added to the list's child
        // manager.
        touch(main.requireDialog(), list.requireView().findViewById<View>(R.id.speakerListContactSupportButton)!!)
        assertTrue(list.childFragmentManager.fragments.isEmpty())
        touch(main.requireDialog(), step.findViewById<View>(R.id.bluetoothPermissionContactSupportButton)!!)
        // The support form is added to the Bluetooth fragment's own child manager, and its
        // parent_screen_name argument must be the step's title.
        val support = ble.childFragmentManager.findFragmentByTag("app.support.SupportContactFragment")!!
        assertEquals(app.getString(R.string.bluetooth_permission_required_title), support.requireArguments().getString("parent_screen_name"))
    }

    private companion object {
        /** The new speaker's Bluetooth address; its access point and its Wi-Fi each have their own. */
        const val ADDRESS = "84:17:15:00:00:02"
        /**
         * The BSSID given to the scanned access point, distinct from ADDRESS.
         */
        const val ACCESS_POINT = "84:17:15:00:00:03"
    }
}

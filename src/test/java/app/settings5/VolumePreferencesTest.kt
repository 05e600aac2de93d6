package app.settings5

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.auth.SessionManager
import app.auth.userModel
import app.di.ApiLogger
import app.result2.getOrThrow
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.tapText
import app.touch
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import com.dravovex.streamunlimitedapi.model.base.int16_
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.google.android.material.slider.Slider
import com.google.firebase.FirebaseApp
import di.JacksonMapperFactory
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.storage.ConfigReader
import stubs.speaker.SpeakerStandIn
import volumestyle.VolumeStyle

/**
 * From the settings tab: the volume preferences show the speaker's values and write changes to
 * it, set the main screen's volume control style, and give each input its own wake-up volume.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class VolumePreferencesTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The mapper comes from its own Koin scope, apart from the app's Koin, so the client needs
        // nothing the app set up.
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "volume-prefs@example.com")
        // A failed sign-in rethrows and fails setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Each round runs the main looper 20 ms ahead and sleeps 20 ms of real time. After 15 s it
     * fails, naming what it waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Blocking read of one speaker value. getOrThrow throws on a failed result, which fails the
     * test.
     */
    private fun speakerValue(path: ApiPath) = runBlocking { client.getValue(path).getOrThrow() }

    /**
     * Set in openVolumePreferences. reach and tapAt60 need it set first.
     */
    private lateinit var activity: MainWithPlayerActivity

    /** The row showing [title] among those the list holds. */
    private fun RecyclerView.rowTitled(id: Int, title: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == title }

    /** Scrolls [list] through the window to the view [id] of the row showing [title]; the view. */
    private fun RecyclerView.reach(titleId: Int, title: String, id: Int): View =
        reveal(activity) { rowTitled(titleId, title)?.findViewById(id) }

    /** Connects the speaker and opens the volume preferences from the settings tab; their list. */
    private fun openVolumePreferences(): RecyclerView {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val settingsList = general.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val volumeTitle = activity.getString(R.string.settings_volume_preferences_title)
        // The volume row turns on only after the connection is seen.
        waitFor("the volume row") { settingsList.rowTitled(R.id.primaryText, volumeTitle)?.isEnabled == true }
        tapText(activity, general, volumeTitle)

        val screen = host.childFragmentManager.findFragmentByTag("VolumePreferencesFragment") as VolumePreferencesFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.preferencesList)!!
        // The test takes more than three rows to mean the speaker's values have filled the list.
        waitFor("the speaker's values") { list.childCount > 3 }
        return list
    }

    /** Taps [slider] at 60% of its width through the window; the value it took. */
    private fun tapAt60(slider: Slider): Int {
        val loc = IntArray(2)
        slider.getLocationInWindow(loc)
        // For a slider at x 40 px and 200 px wide, the tap lands at x 160. The value read back is
        // whatever that spot maps to, truncated to Int.
        touch(activity, loc[0] + slider.width * 0.6f, loc[1] + slider.height / 2f)
        return slider.value.toInt()
    }

    @Test
    fun volumeRowOpensTheSpeakerValuesAndWritesChanges() {
        runBlocking {
            // Set on the speaker before the screen opens, so the screen must show them as it reads
            // them.
            client.setValue(ApiPath.volumeLimit, bool_(true)).getOrThrow()
            client.setValue(ApiPath.maximumVolume, int32_(70)).getOrThrow()
        }
        val list = openVolumePreferences()
        val maximumTitle = activity.getString(R.string.settings_max_volume_limitation_title)
        // 70, the value written to maximumVolume above.
        assertEquals(70f, (list.reach(R.id.title, maximumTitle, R.id.valueSlider) as Slider).value)
        val limitTitle = activity.getString(R.string.settings_enable_limitation_title)
        assertEquals(true, (list.reach(R.id.primaryText, limitTitle, R.id.toggle) as CompoundButton).isChecked)

        // Dragging the step slider and letting go writes the new step to the speaker.
        val stepTitle = activity.getString(R.string.settings_speaker_volume_sensitivity_title)
        // The step is taken as a Short to match the speaker's int16 value compared below.
        val chosen = tapAt60(list.reach(R.id.title, stepTitle, R.id.valueSlider) as Slider).toShort()
        // Fails if the tap picked 1. The speaker's step must then be seen to change to the picked
        // value.
        assertNotEquals(1.toShort(), chosen)
        waitFor("the new step on the speaker") { (speakerValue(ApiPath.volumeStep) as int16_).value == chosen }
    }

    @Test
    fun controlStyleChoiceIsWhatTheMainScreenReads() {
        val list = openVolumePreferences()
        val styleTitle = list.context.getString(R.string.volume_control_ui_setting)
        waitFor("the control style row") { list.rowTitled(R.id.title, styleTitle) != null }
        // Taps the third button of the style row. The choice is read back from the stored config
        // that the main screen reads, and its first value must be BUTTONS.
        touch(activity, list.reach(R.id.title, styleTitle, R.id.btnThree))
        assertEquals(VolumeStyle.BUTTONS, runBlocking { App.getKoin().get<ConfigReader>().storage.first() })
    }

    @Test
    fun eachInputGetsItsOwnWakeUpVolume() {
        // Set on the speaker before the screen opens, so the screen starts with it on.
        runBlocking { client.setValue(ApiPath.resetStandbyVolume, bool_(true)).getOrThrow() }
        val list = openVolumePreferences()
        val context = list.context
        val modeTitle = context.getString(R.string.settings_volume_reset_mode_title)
        // Taps the mode row's second button. The speaker's advancedStandbyDefaultVol must then
        // turn true.
        touch(activity, list.reach(R.id.title, modeTitle, R.id.btnTwo))
        waitFor("each input's own volume on the speaker") { (speakerValue(ApiPath.advancedStandbyDefaultVol) as bool_).value }

        val sourceTitle = context.getString(R.string.setting_volume_reset_source_title)
        val bluetooth = context.getString(R.string.rc_label_bluetooth)
        // Picks the single child of the input row whose content description is the Bluetooth
        // label. single() fails if none or several match. reveal keeps scrolling while the row is
        // missing.
        touch(activity, reveal(activity) {
            (list.rowTitled(R.id.title, sourceTitle) as? ViewGroup)?.let { inputs -> (0 until inputs.childCount).map { inputs.getChildAt(it) }.single { it.contentDescription == bluetooth } }
        })
        val volumeTitle = context.getString(R.string.settings_preferred_volume_reset_title)
        // Waits for the Bluetooth child's flipper to show its first child before the volume slider
        // is tapped.
        waitFor("Bluetooth's volume") {
            (list.rowTitled(R.id.title, sourceTitle) as? ViewGroup)?.let { row ->
                (0 until row.childCount).map { row.getChildAt(it) }.any { it.contentDescription == bluetooth && (it as ViewFlipper).displayedChild == 0 }
            } == true
        }
        val chosen = tapAt60(list.reach(R.id.title, volumeTitle, R.id.valueSlider) as Slider)
        // Wi-Fi's value must stay 20 below, so a Bluetooth value other than 20 shows that the two
        // inputs hold different values.
        assertNotEquals(20, chosen)
        waitFor("Bluetooth's new wake-up volume") { (speakerValue(ApiPath.defaultVolumeBluetooth) as int32_).value == chosen }
        // Changing the Bluetooth volume leaves Wi-Fi's wake-up volume at 20.
        assertEquals(20, (speakerValue(ApiPath.defaultVolumeWifi) as int32_).value)
    }
}

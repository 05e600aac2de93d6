package app.settings5

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.auth.SessionManager
import app.auth.userModel
import app.di.ApiLogger
import app.result2.getOrThrow
import app.settings2.MainSettingsFragment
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
import stubs.speaker.SpeakerStandIn

/** G.3 from the settings tab: the volume preferences show the speaker's values and write changes to it. */
@RunWith(RobolectricTestRunner::class)
class VolumePreferencesTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val mapper = JacksonMapperFactory(Koin().createScope("test", named("test")), ParametersHolder())
        client = ApiClient.create(mapper, speaker.baseUrl, ApiLogger, null)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "volume-prefs@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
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

    private fun speakerValue(path: ApiPath) = runBlocking { client.getValue(path).getOrThrow() }

    /** The row showing [title]; the list is laid out tall enough first, so that every row has its view. */
    private fun RecyclerView.rowTitled(id: Int, title: String): View? {
        val spec = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), spec)
        layout(left, top, right, top + 4000)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == title }
    }

    @Test
    fun volumeRowOpensTheSpeakerValuesAndWritesChanges() {
        runBlocking {
            client.setValue(ApiPath.volumeLimit, bool_(true)).getOrThrow()
            client.setValue(ApiPath.maximumVolume, int32_(70)).getOrThrow()
        }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        val general = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val settingsList = general.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val volumeTitle = activity.getString(R.string.settings_volume_preferences_title)
        waitFor("the volume row") { settingsList.rowTitled(R.id.primaryText, volumeTitle)?.isEnabled == true }
        settingsList.rowTitled(R.id.primaryText, volumeTitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.childFragmentManager.findFragmentByTag("VolumePreferencesFragment") as VolumePreferencesFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.preferencesList)!!
        val maximumTitle = activity.getString(R.string.settings_max_volume_limitation_title)
        waitFor("the maximum volume row") { list.rowTitled(R.id.title, maximumTitle) != null }
        assertEquals(70f, list.rowTitled(R.id.title, maximumTitle)!!.findViewById<Slider>(R.id.valueSlider)!!.value)
        val limitTitle = activity.getString(R.string.settings_enable_limitation_title)
        assertEquals(true, list.rowTitled(R.id.primaryText, limitTitle)!!.findViewById<CompoundButton>(R.id.toggle)!!.isChecked)

        // Dragging the step slider and letting go writes the new step to the speaker.
        val stepTitle = activity.getString(R.string.settings_speaker_volume_sensitivity_title)
        val slider = list.rowTitled(R.id.title, stepTitle)!!.findViewById<Slider>(R.id.valueSlider)!!
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.width * 0.6f, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, slider.width * 0.6f, y, 0))
        val chosen = slider.value.toInt().toShort()
        assertNotEquals(1.toShort(), chosen)
        waitFor("the new step on the speaker") { (speakerValue(ApiPath.volumeStep) as int16_).value == chosen }
    }
}

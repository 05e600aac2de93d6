package qa.toggles

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dravovex.connect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The QA toggles screen lists every toggle, and its buttons and row taps change what the app
 * reads through FeatureToggles.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureTogglesFragmentTest {
    @Test
    fun buttonsAndRowTapSetToggleStates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = FeatureTogglesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // FeatureToggles reads this file through a store made once per process, which an earlier test's app may hold.
        val prefs = activity.getSharedPreferences("QA_FEATURE_TOGGLE", android.content.Context.MODE_PRIVATE)
        val rows = fragment.viewModel.togglesFlow.value
        assertEquals(FeatureToggle.entries.map { it.label }, rows.map { it.name })

        val alarms = rows.first { it.toggleKey == FeatureToggle.ALARMS }
        ToggleStateAction(fragment, alarms, 1).invoke()
        assertEquals(ToggleState.OFF, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
        assertEquals(ToggleState.OFF, fragment.viewModel.togglesFlow.value.first { it.toggleKey == FeatureToggle.ALARMS }.state)

        ToggleStateAction(fragment, alarms, 3).invoke()
        assertEquals(ToggleState.FORCED, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))

        // A row tap takes FORCED to OFF, and a second one to ON.
        ToggleStateAction(fragment, alarms, 0).invoke()
        assertEquals(ToggleState.OFF, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
        ToggleStateAction(fragment, alarms, 0).invoke()
        assertEquals(ToggleState.ON, ToggleStore.resolveState(prefs, FeatureToggle.ALARMS))
    }
}

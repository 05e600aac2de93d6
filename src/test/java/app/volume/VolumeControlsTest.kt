package app.volume

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.sync.VolumeControl
import com.dravovex.connect.R
import com.dravovex.connect.databinding.VolumeSliderAndButtonsBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import speakervolume.ChangeResult
import speakervolume.DecreaseResult

@RunWith(RobolectricTestRunner::class)
class VolumeControlsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** A volume of 0..[limit] that refuses steps past the limit, as the speaker's control does. */
    class LimitedVolume(var level: Int, private val limit: Int) : VolumeControl {
        val calls = mutableListOf<String>()
        override suspend fun volumeUp(): ChangeResult {
            calls += "up"
            if (level >= limit) return ChangeResult.TOO_LOUD
            level += 1
            return ChangeResult.OK
        }

        override suspend fun setVolume(newVolume: Int): ChangeResult {
            calls += "set $newVolume"
            level = minOf(newVolume, limit)
            return if (newVolume > limit) ChangeResult.TOO_LOUD else ChangeResult.OK
        }

        override fun getVolume() = level

        override suspend fun mute() {
            calls += "mute"
        }

        override suspend fun volumeDown(): DecreaseResult {
            calls += "down"
            level -= 1
            return DecreaseResult.OK
        }
    }

    private fun press(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun buttonsStepTheVolumeMuteTogglesAndTheLimitWarns() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val binding = VolumeSliderAndButtonsBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        val control = LimitedVolume(level = 59, limit = 60)
        var warnings = 0
        binding.bindVolumeControls(activity, control) { warnings++ }

        press(binding.increaseVolume)
        assertEquals(60, control.level)
        assertEquals(0, warnings)

        // At the limit a further step is refused and the warning shows.
        press(binding.increaseVolume)
        assertEquals(60, control.level)
        assertEquals(1, warnings)

        press(binding.decreaseVolume)
        assertEquals(59, control.level)

        binding.volumeLevel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("up", "up", "down", "mute"), control.calls)
    }
}

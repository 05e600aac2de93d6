/*
 * Under Robolectric, each test takes its subject from the app's Koin container and checks one
 * outcome: the store's state after a preset and after a custom-timer bundle, the view model's
 * summed total, and what starting and stopping return.
 */
package sleeptimer

import android.os.Bundle
import app.result2.Err
import app.sleeptimer.CustomTimer
import app.sleeptimer.TimerMode
import com.dravovex.connect.App
import com.dravovex.connect.logging.NoSpeakerConnectedException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sleep timer's rules: presets are the shared preset objects, a custom time comes back in
 * seconds, the custom total adds up hours, minutes and seconds, and nothing is sent without a
 * speaker.
 */
@RunWith(RobolectricTestRunner::class)
class SleepTimerRulesTest {

    @Test
    fun presetsAndCustomTimesArePicked() {
        val store = App.getKoin().get<SleepTimerStore>()
        // Before any timer is set, the state reports 0 seconds.
        assertEquals(0, store.timerState.value.seconds)
        store.setTimer(90)
        // assertSame checks identity, so setTimer(90) must hand back the TimerMode constant
        // itself, not an equal copy.
        assertSame(TimerMode.NINETY_MINUTES, store.timerState.value)
        store.onCustomTimer(Bundle().apply { putInt("custom_timer_seconds", 95) })
        assertEquals(CustomTimer(95), store.timerState.value)
    }

    @Test
    fun customTotalAddsUpTheParts() {
        val viewModel = App.getKoin().get<SleepTimerViewModel>()
        viewModel.hours = 1
        viewModel.minutes = 30
        viewModel.seconds = 15
        viewModel.updateTotalSeconds()
        // 1 h × 3600 + 30 min × 60 + 15 s = 3600 + 1800 + 15 = 5415.
        assertEquals(5415, viewModel.totalSecondsFlow.value)
    }

    @Test
    fun nothingIsSentWithoutASpeaker() = runBlocking {
        val start = App.getKoin().get<SleepTimerStartUseCase>().startTimer(TimerMode.TEN_MINUTES)
        // No speaker is connected here, so both calls return Err carrying
        // NoSpeakerConnectedException instead of throwing.
        assertTrue(start is Err && start.errorOrNull is NoSpeakerConnectedException)
        val stop = App.getKoin().get<SleepTimerStopUseCase>().stopTimer()
        assertTrue(stop is Err && stop.errorOrNull is NoSpeakerConnectedException)
    }
}

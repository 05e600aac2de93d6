package app.sync

import android.view.ViewConfiguration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import speakervolume.ChangeResult

/**
 * Sends one volume step and emits its result. While the result is [ChangeResult.OK],
 * waits for the long-press timeout and then repeats the step every 125 ms
 * until a result is not OK or the coroutine is no longer active.
 */
class VolumeHoldRepeat125(
    private val controller: VolumeControl,
) {

    suspend operator fun invoke(collector: FlowCollector<ChangeResult>) {

        val tap = controller.volumeUp()

        // Every result is emitted, including the failing one, so the collector can see why
        // repeating stopped.
        collector.emit(tap)

        if (tap != ChangeResult.OK) return

        // A short tap sends exactly one step; repeating starts only after the long-press timeout.
        delay(ViewConfiguration.getLongPressTimeout().toLong())

        while (currentCoroutineContext().isActive) {

            val repeat = controller.volumeUp()

            collector.emit(repeat)

            if (repeat != ChangeResult.OK) break

            delay(125L)
        }
    }
}

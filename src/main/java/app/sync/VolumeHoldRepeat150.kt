package app.sync

import android.view.ViewConfiguration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import speakervolume.DecreaseResult

/**
 * Sends one volume step and emits [Unit] after it. While the result is [DecreaseResult.OK],
 * waits for the long-press timeout and then repeats the step every 150 ms
 * until a result is not OK or the coroutine is no longer active.
 */
class VolumeHoldRepeat150(
    private val controller: VolumeControl,
) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {

        val tap = controller.volumeDown()

        collector.emit(Unit)

        // A failed first step ends the call with no repeat.
        if (tap != DecreaseResult.OK) return

        // Waiting for the long-press timeout means a short tap sends exactly one step.
        delay(ViewConfiguration.getLongPressTimeout().toLong())

        while (currentCoroutineContext().isActive) {

            val repeat = controller.volumeDown()

            // Unit is emitted even for a failed step, before the loop stops.
            collector.emit(Unit)

            if (repeat != DecreaseResult.OK) break

            delay(150L)
        }
    }
}

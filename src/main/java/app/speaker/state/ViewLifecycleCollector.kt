/*
 * Runs a Recomposer for a view while keeping an optional AnimationScale in step with the flow from
 * animationScaleFlowFor, and cleans up both when recomposition ends.
 */
package app.speaker.state

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewLifecycleCollector(
    private val ref: Ref.ObjectRef<AnimationScale?>,
    private val viewModel: Recomposer,
    private val owner: LifecycleOwner,
    private val observer: RecomposerLifecycleObserver,
    private val view: View
) {
    private var pendingJob: Job? = null

    suspend fun collect(coroutineScope: CoroutineScope) {
        try {
            val controller = ref.element
            if (controller != null) {
                val scaleFlow = animationScaleFlowFor(view.context.applicationContext)
                // Apply the current value right away, then follow later updates
                controller.scaleFactor = scaleFlow.value
                // The launched job collects later updates and runs until it is cancelled in
                // finally.
                pendingJob = coroutineScope.launch {
                    SpeakerCacheCollector(scaleFlow, controller).collect()
                }
            } else {
                pendingJob = null
            }

            // Suspends as long as the recomposer runs; finally runs on return, failure or
            // cancellation, stopping the scale job and removing the lifecycle observer.
            viewModel.runRecomposeAndApplyChanges()
        } finally {
            pendingJob?.cancel()
            owner.lifecycle.removeObserver(observer)
        }
    }
}

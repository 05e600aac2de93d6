package app.sync

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class VolumeHoldListener(
    private val volumeJob: Ref.ObjectRef<Job?>,
    private val lifecycleOwner: LifecycleOwner,
    private val volumeCallbacks: VolumeControl,
) : View.OnTouchListener {


    /**
     * Each press launches a volumeDown in the lifecycle scope, repeated while the button is held. Lifting or cancelling the gesture
     * cancels it if it is still running and clears the ref for the next press. Other actions are
     * left unconsumed.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                volumeJob.element?.cancel()
                volumeJob.element = null
            }
            MotionEvent.ACTION_DOWN -> {
                if (volumeJob.element == null) {
                    volumeJob.element = lifecycleOwner.lifecycleScope.launch {
                        flow<Unit> { VolumeHoldRepeat150(volumeCallbacks).invoke(this) }.collect()
                    }
                }
            }
            else -> {
                return false
            }
        }
        return true
    }
}

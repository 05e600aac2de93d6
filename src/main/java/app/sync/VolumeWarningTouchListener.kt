/*
 * Turns the press and release of a button into a launched VolumeWarningCollector job and its
 * cancellation. The Ref is shared with the caller, which lets one pressed job be tracked at a
 * time; it is cleared on lift or cancel. Other touch actions return false and are left to the
 * view.
 */
package app.sync

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class VolumeWarningTouchListener(
    private val volumeJob: Ref.ObjectRef<Job?>,
    private val lifecycleOwner: LifecycleOwner,
    private val volumeCallbacks: VolumeControl,
    private val tooHighVolumeWarning: () -> Unit
) : View.OnTouchListener {


    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                volumeJob.element?.cancel()
                volumeJob.element = null
            }
            MotionEvent.ACTION_DOWN -> {
                // A second ACTION_DOWN while a job is still stored starts nothing new.
                if (volumeJob.element == null) {
                    volumeJob.element = lifecycleOwner.lifecycleScope.launch {
                        VolumeWarningCollector(volumeCallbacks, tooHighVolumeWarning).invoke()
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

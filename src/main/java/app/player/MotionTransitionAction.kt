package app.player

import androidx.constraintlayout.motion.widget.MotionLayout
import com.dravovex.connect.R

/**
 * Follows the main screen's motion layout for the player: back collapses the player only while it
 * is full screen, so its back callback is on, and on top of the others, in fullScreen and
 * fullRemoteScreen, and off and removed in every other state.
 */
class MotionTransitionAction(val target: PlayerUiController) : MotionLayout.TransitionListener {

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        target.setTextsSelected(true)
        val onBackPressedCallback = target.collapseOnBack

        when (currentId) {
            // Only the two full-screen states take this branch; every other end
            // state takes the next one.
            R.id.fullScreen, R.id.fullRemoteScreen -> {
                onBackPressedCallback.isEnabled = true
                target.activity.onBackPressedDispatcher.addCallback(onBackPressedCallback)
            }
            else -> {
                onBackPressedCallback.isEnabled = false
                onBackPressedCallback.remove()
            }
        }

        target.updatePlayerMode()
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        target.setTextsSelected(false)
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}

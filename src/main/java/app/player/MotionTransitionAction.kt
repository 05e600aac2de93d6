package app.player

import androidx.constraintlayout.motion.widget.MotionLayout
import app.channels.BroadcastScope
import com.dravovex.connect.R

/**
 * target must be a PlayerUiController when mode is 0 and a BroadcastScope otherwise; any other
 * type throws ClassCastException.
 */
class MotionTransitionAction(val target: Any, val mode: Int) : PlayerAction() {




                fun onTransitionCompleted(currentId: Int, motionLayout: MotionLayout) {
                when (mode) {

                    0 -> {

                        (target as PlayerUiController).setTextsSelected(true)
                        val onBackPressedCallback = (target as PlayerUiController).refreshRunnable


                        when (currentId) {
                            // Only the two full-screen states take this branch; every other end
                            // state takes the next one.
                            R.id.fullScreen, R.id.fullRemoteScreen -> {
                                onBackPressedCallback.c(true)
                                (target as PlayerUiController).getActivity().d().a(onBackPressedCallback)
                            }
                            else -> {
                                onBackPressedCallback.c(false)
                                onBackPressedCallback.b()
                            }
                        }

                        (target as PlayerUiController).updatePlayerMode()
                    }
                    else -> {

                        (target as BroadcastScope).publish(true)
                    }

                }

        }

         fun onTransitionStarted(motionLayout: MotionLayout) {
            when (mode) {

                0 -> {
                    (target as PlayerUiController).setTextsSelected(false)

                }

                else -> {
                    (target as BroadcastScope).publish(false)

                }

            }

    }

}

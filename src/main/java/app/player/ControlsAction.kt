/*
 * Runs one player control when invoked as a no-argument function. Mode 0 launches a repeat-mode
 * cycle and any other value launches a shuffle toggle, each in the activity's lifecycle scope.
 */
package app.player

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ControlsAction(val fragment : PlayerUiController, val viewModel : PlaybackController, val mode : Int) : () ->  Unit {


    fun runAction() {
            when (mode) {

                0 -> {
                fragment.activity.lifecycleScope.launch { RepeatModeCoroutine(viewModel).run() }
            }
                else -> 
                 
                    fragment.activity.lifecycleScope.launch { ShuffleCoroutine(viewModel).run() }

                
            }

    }

    override fun invoke() {
        this.runAction()
    }
}

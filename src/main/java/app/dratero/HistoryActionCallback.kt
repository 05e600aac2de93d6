/*
 * Runs one of two actions on the history screen, picked by the mode: 0 leaves the screen, and any
 * other value clears the stored history first and then leaves.
 */
package app.dratero

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

internal class HistoryActionCallback(
    private val mode: Int,
    private val fragment: TestHistoryFragment
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.activity?.onBackPressed()
            }

            else -> {
                val viewModel = fragment.viewModel
                // The clearing runs in the view model's scope, so it is not cancelled by the
                // fragment's view going away.
                viewModel.viewModelScope.launch {
                    viewModel.source.clearSpeedTestHistory()
                    // Leaving goes through mode 0 only after the clear has finished, so the screen
                    // never closes before the data is gone.
                    HistoryActionCallback(0, fragment).invoke()
                }
            }
        }
    }
}

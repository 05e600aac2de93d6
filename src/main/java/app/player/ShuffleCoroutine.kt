/*
 * Flips the shuffle flag of the requested play mode when any shuffle control is supported,
 * including the shuffle-repeat combinations. With no known play mode it does nothing.
 */
package app.player

class ShuffleCoroutine(val viewModel : PlaybackController) {


    suspend fun run() {

                val mode = viewModel.requester.playModeState.value

                val controls = viewModel.state.value.availableControls.supportedPlayModeControls
                val isShuffleAvailable = controls.shuffle

                if (mode != null && (isShuffleAvailable || controls.shuffleRepeatOne || controls.shuffleRepeatAll)) {
                    val updatedMode = mode.copy(
                        shuffle = !mode.shuffle
                    )
                    viewModel.requester.playModeState.setValue(updatedMode)
                }

    }
}

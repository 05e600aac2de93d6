/*
 * Moves the requested play mode on to the next repeat mode the current controls support and writes
 * it back. Nothing happens while no play mode is known.
 */
package app.player

import app.audio.PlaybackMode
import app.audio.RepeatMode

class RepeatModeCoroutine(private val viewModel : PlaybackController) {


    suspend fun run() {

                val mode = viewModel.requester.playModeState.value

                if (mode != null) {
                    val controls = viewModel.state.value.availableControls.supportedPlayModeControls


                    // A repeat mode counts as available if it is supported either with or without
                    // shuffle.
                    val isRepeatOneAvailable =
                        controls.repeatOne || controls.shuffleRepeatOne
                    val isRepeatAllAvailable =
                        controls.repeatAll || controls.shuffleRepeatAll

                    // NORMAL is always listed, so the do-while below finds a match within three
                    // steps.
                    val repeatModesToCheck = arrayListOf<RepeatMode>(RepeatMode.NORMAL)
                    if (isRepeatOneAvailable) {
                        repeatModesToCheck += RepeatMode.REPEAT_ONE
                    }
                    if (isRepeatAllAvailable) {
                        repeatModesToCheck += RepeatMode.REPEAT_ALL
                    }

                    var updatedMode: PlaybackMode
                    if (repeatModesToCheck.isEmpty()) {
                        updatedMode = mode.copy(repeat = RepeatMode.NORMAL)
                    } else {
                        // get next repeat mode after cycling through available ones
                        var nextRepeatMode = mode.repeat
                        var isContainedInAvailable: Boolean

                        // Cycles NORMAL to REPEAT_ALL to REPEAT_ONE to NORMAL, skipping
                        // unsupported modes. For example, starting from NORMAL with only
                        // repeat-one supported, REPEAT_ALL is skipped and REPEAT_ONE is chosen.
                        do {
                            nextRepeatMode = when (nextRepeatMode) {
                                RepeatMode.REPEAT_ALL -> RepeatMode.REPEAT_ONE
                                RepeatMode.NORMAL -> RepeatMode.REPEAT_ALL
                                RepeatMode.REPEAT_ONE -> RepeatMode.NORMAL
                            }

                            isContainedInAvailable =
                                repeatModesToCheck.contains(nextRepeatMode)
                        } while (!isContainedInAvailable)

                        // The copy keeps every other field of the mode, such as shuffle, and
                        // replaces only repeat.
                        updatedMode = mode.copy(
                            repeat = nextRepeatMode
                        )
                    }

                    viewModel.requester.playModeState.setValue(updatedMode)

                }

    }
}

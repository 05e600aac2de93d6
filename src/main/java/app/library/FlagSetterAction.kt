package app.library

import android.content.Context

/**
 * A tap on a row of the app preferences screen, handed to the screen through the view model's
 * events: [flag] 0 asks for the theme dialog, 1 for the home screen reset.
 */
class FlagSetterAction(private val viewModel: PlaybackViewModel, private val flag: Int) : (Context) -> Unit, () -> Unit {
    override fun invoke(context: Context) = invoke()

    override fun invoke() {
        when (flag) {
            0 -> viewModel.stop.tryEmit(Unit)
            else -> viewModel.reset.tryEmit(Unit)
        }
    }
}

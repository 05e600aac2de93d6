package app.equalizer

import com.dravovex.connect.mediabrowser.OneTimeEvent

/**
 * Asks the view model to show the info dialog by posting a one-time `true` event.
 */
class SetFlagTrueAction(
    private val owner: ListType,
    private val index: Int,
) : Function0<Unit> {

    override fun invoke() {
        val controller = owner
        // Each call posts a new event object, so a repeated tap shows the dialog again.
        controller.viewModel.showDialog.value = OneTimeEvent(true)
    }
}

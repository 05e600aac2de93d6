package sleeptimer

import app.sleeptimer.SetupTimer

/**
 * Starts the selected timer when the setup allows it, then leaves the screen.
 */
internal suspend fun SleepTimerFragment.`OnBackPressedCoroutine`() {
    viewModel.run {
        // Only a setup state that allows interaction starts a timer; otherwise the screen just
        // closes.
        if ((timerFlow.value as? SetupTimer)?.interactionAllowed == true) {
            source.startTimer(timerState.value)
        }
    }

    activity?.onBackPressed()
}

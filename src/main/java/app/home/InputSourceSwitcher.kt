/*
 * Switches the connected speaker to one fixed input source, passing three gates in order. A known
 * connection error stops the switch and shows that error's dialog. Otherwise the speaker's
 * disabled sources are read once from the media repository: a disabled USB source posts a dialog
 * on the event bus that points to speaker preferences, and any other disabled source is only
 * logged. When the source is allowed, the first value of devicesFlow is taken and, if it is a
 * SpeakerInputSource, asked to switch.
 */
package app.home

import com.dravovex.connect.R
import inputsource.ContentKey
import inputsource.InputSourceFeatures
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Shows the connection error when there is one, otherwise switches the speaker to the given
 * input source unless that source is disabled.
 */
class InputSourceSwitcher(private val viewModel: HomeViewModel, private val inputSource: ContentKey) {

    suspend fun switch() {
        val connectionError = viewModel.connectionErrorFlow.value
        // Any error outside these four, including null, falls through to the switch below.
        if (connectionError in listOf(
                ConnectionError.NO_WIFI_CONNECTION,
                ConnectionError.NO_SPEAKER_CONNECTION,
                ConnectionError.NO_INTERNET_CONNECTION,
                ConnectionError.NOT_ENOUGH_PERMISSIONS
            )
        ) {
            if (connectionError != null) {
                viewModel.showConnectionErrorDialog(connectionError)
            }
            return
        }

        val inputSourceFeatures: InputSourceFeatures? =
            viewModel.mediaRepository.inputSourceFeatures().first()
        // Missing features count as no disabled sources, so the switch is attempted.
        val disabledInputSources = inputSourceFeatures?.disabledInputSources ?: listOf()

        if (disabledInputSources.contains(inputSource)) {
            if (inputSource == ContentKey.USB) {
                // Show a dialog with a message when USB input source is disabled for the current speaker
                val dialogData = DeviceRecord(
                    R.string.usb_disabled_dialog_title,
                    R.string.usb_disabled_dialog_message,
                    DeviceKind.GO_TO_SPEAKER_PREFERENCES
                )

                Listeners.eventBus.post(dialogData)
            } else {
                Logger3.warn("Unexpected disabled input source $inputSource")
            }
        } else {
            val switcher: SpeakerInputSource? =
                viewModel.devicesFlow.map { it as? SpeakerInputSource }.first()

            if (switcher != null) {
                switcher.switchSource(inputSource, true)
            } else {
                Logger3.warn("Failed to switch SpeakerInputSource")
            }
        }
    }
}

/*
 * Renders firmware-update screen state into view bindings. The object has no fields, so each call
 * rewrites only the views it touches and remembers nothing between calls. bindUiState is the entry
 * point. It switches on the screen state, then sets the title, subtitle, spinner, step-row group
 * and which button groups are shown and enabled. It calls bindSpeakerInfo for the model, name and
 * version panel, and bindUpdateRow for each step of an update in progress. bindButtons is called
 * separately to send each button's click to the listener as an FwUiAction, so which groups
 * bindUiState shows decides which actions a user can send.
 */
package app.firmwareupdate

import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import callbacks.PlayableDirectoryClickListener
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion
import app.ui.binding.FirmwareUpdateBinding
import app.ui.binding.SpeakerInfoBinding
import app.ui.binding.StatefulPanelBinding
import com.dravovex.connect.utils.onClick
import firmware.update.FwUiState
import firmware.update.FwUiStates
import firmware.update.Success
import firmware.update.UpToDateResult
import firmware.update.UpdateAvailableResult
import firmware.update.UpdateInProgress
import app.collections.util.AppHelpers
import app.compose2.ViewExtensions
import app.speaker5.SpeakerDevice

object FirmwareUpdateViews {
    /**
     * Fills the speaker panel. isReleaseNotes picks which label/version pair shows the version and
     * which label the link button gets. showReleaseNotes hides the link button and the divider
     * together. In bindUiState, UpToDate and Success pass the installed version with
     * isReleaseNotes true, while UpdateAvailable passes the offered version with false.
     */
    fun bindSpeakerInfo(
        binding: SpeakerInfoBinding,
        speakerDevice: SpeakerDevice,
        firmwareVersion: FirmwareVersion,
        isReleaseNotes: Boolean,
        showReleaseNotes: Boolean

    ) {

        val context = binding.root.context

        binding.modelName.text = AppHelpers.modelDisplayName(speakerDevice.model.model, context)
        binding.speakerName.text = speakerDevice.deviceName

        // The click opens the same constant release-notes address whichever of the two labels the
        // button is given below.
        binding.releaseNotes.onClick { ViewExtensions.openUrl(context, Consts.FIRMWARE_RELEASE_NOTES_URL) }

        // Both branches set the visibility of all four label/version views explicitly, so a panel
        // reused after the other mode keeps no leftover text.
        if (isReleaseNotes) {
            binding.versionText.text = firmwareVersion.significantNumbers
            binding.releaseNotesLabel.isVisible = true
            binding.versionText.isVisible = true
            binding.whatsNewLabel.isVisible = false
            binding.whatsNewVersion.isVisible = false
            binding.releaseNotes.setText(R.string.firmware_update_release_notes)
        } else {
            binding.whatsNewVersion.text = firmwareVersion.significantNumbers
            binding.releaseNotesLabel.isVisible = false
            binding.versionText.isVisible = false
            binding.whatsNewLabel.isVisible = true
            binding.whatsNewVersion.isVisible = true
            binding.releaseNotes.setText(R.string.firmware_update_whats_new)
        }

        binding.releaseNotes.isVisible = showReleaseNotes

        binding.divider.root.isVisible = showReleaseNotes
    }

    /**
     * Draws one step row. The title goes to both title views, and active picks which of them
     * shows. Progress chooses the indicator. Null gives an empty determinate ring, 0 or less gives
     * an indeterminate spinner, 1 to 99 gives a partly filled ring with percent text, and 100 or
     * more gives a full ring with the success image. Example: progress 42 sets the ring to 42 and
     * formats the percentage string with 42.
     */
    fun bindUpdateRow(binding: StatefulPanelBinding, rec: UpdateRowState) {

        binding.activeProgressTitle.setText(rec.title)
        binding.inactiveProgressTitle.setText(rec.title)
        binding.activeProgressTitle.isVisible = rec.active
        binding.inactiveProgressTitle.isVisible = !rec.active

        val progress = rec.progress

        // The four branches together cover null and every Int, so a row always ends in exactly one
        // of these looks.
        when {
            progress == null -> {
                // Each branch sets the visibility of all four indicator views because a row can
                // change state between calls. isInvisible keeps a hidden indicator's space so the
                // row does not shift, while the success image is removed from layout entirely.
                binding.progressCircularIndeterminate.isInvisible = true
                binding.progressCircular.isVisible = true
                binding.progressCircular.progress = 0
                binding.progressText.isInvisible = true
                binding.successImage.isVisible = false
            }

            progress <= 0 -> {
                binding.progressCircularIndeterminate.isVisible = true
                binding.progressText.isInvisible = true
                binding.progressCircular.isInvisible = true
                binding.successImage.isVisible = false
            }

            progress in 1..99 -> {
                binding.progressCircularIndeterminate.isInvisible = true
                binding.progressCircular.isVisible = true
                binding.progressCircular.progress = progress
                binding.progressText.isVisible = true
                binding.progressText.text = binding.root.context.getString(
                    R.string.wildcard_integer_percentage,
                    progress
                )
                binding.successImage.isVisible = false
            }

            // Values above 100 are drawn as exactly 100. The percent text is hidden because the
            // success image takes its place.
            progress >= 100 -> {
                binding.progressCircularIndeterminate.isInvisible = true
                binding.progressCircular.isVisible = true
                binding.progressCircular.progress = 100
                binding.successImage.isVisible = true
                binding.progressText.isInvisible = true
            }
        }
    }

    /**
     * Sends each action button and the troubleshooting button to the listener with one FwUiAction
     * each. It sets no visibility or enabled state; bindUiState controls those. finishTextRes lets
     * the caller choose the finish button's label.
     */
    fun bindButtons(
        binding: FirmwareUpdateBinding,
        callback: PlayableDirectoryClickListener,
        finishTextRes: Int
    ) {
        // Each group binding holds its clickable view as secondButton. bindUiState toggles the
        // group root for visibility and this inner view for enabled.
        val checkForUpdatesButton = binding.checkForUpdatesWrap.secondButton
        val updateNowButton = binding.updateNowButton.secondButton
        val notNowButton = binding.notNowButton.secondButton
        val finishButton = binding.finishButton.secondButton

        checkForUpdatesButton.onClick { callback.onPlayableClick(FwUiAction.CheckForUpdates) }
        updateNowButton.onClick { callback.onPlayableClick(FwUiAction.UpdateNow) }
        notNowButton.onClick { callback.onPlayableClick(FwUiAction.NotNow) }
        finishButton.onClick { callback.onPlayableClick(FwUiAction.FinishSuccess) }
        finishButton.setText(finishTextRes)

        binding.troubleshootingButton.onClick {
            callback.onPlayableClick(FwUiAction.LearnMoreAboutTroubleshooting)
        }

        // Scroll to the bottom once the scroll view has been laid out.
        binding.scrollRoot.doOnLayout {
            // Posting queues the scroll to run after the layout callback returns, rather than
            // scrolling from inside it.
            binding.scrollRoot.post {
                binding.scrollRoot.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * Applies one screen state. Idle and Unknown only disable the four buttons and leave every
     * other view as the previous state drew it. All other states set the title, subtitle, image,
     * spinner, step-row group, speaker panel and button groups. showCheckForUpdates matters only
     * for UpToDate.
     */
    fun bindUiState(binding: FirmwareUpdateBinding, uiState: FwUiState, showCheckForUpdates: Boolean) {
        // Idle returns early, so the when below never handles it.
        if (uiState == FwUiStates.Idle) {
            binding.checkForUpdatesWrap.secondButton.isEnabled = false
            binding.updateNowButton.secondButton.isEnabled = false
            binding.notNowButton.secondButton.isEnabled = false
            binding.finishButton.secondButton.isEnabled = false
            return
        }

        val progressBar = binding.loadingIndicator
        val textTitle = binding.titles
        val successImage = binding.successImage
        val textSubtitles = binding.subtitles
        val containerSpeakerInfo = binding.speakerInfo
        val buttonGroupCheckForUpdates = binding.checkForUpdatesWrap
        val buttonGroupUpdateNow = binding.updateNowButton
        val buttonGroupNotNow = binding.notNowButton
        val buttonGroupFinish = binding.finishButton


        when (uiState) {
            FwUiStates.Checking -> {
                textTitle.setText(R.string.firmware_update_checking_for_updates)

                successImage.isVisible = false
                textSubtitles.isVisible = false

                // The progress group holds the step rows and is separate from the loadingIndicator
                // spinner. Only UpdateInProgress turns the group on.
                setLoadingVisible(binding, false)

                // Checking is the only state that shows the spinner. Like UpdateInProgress, it
                // hides every button group, so no action can be sent while the check runs.
                progressBar.isVisible = true

                containerSpeakerInfo.root.isVisible = false

                buttonGroupCheckForUpdates.root.isVisible = false
                buttonGroupUpdateNow.root.isVisible = false
                buttonGroupNotNow.root.isVisible = false
                buttonGroupFinish.root.isVisible = false
            }

            is UpToDateResult -> {
                textTitle.setText(R.string.firmware_update_speaker_is_up_to_date)

                successImage.isVisible = false
                textSubtitles.isVisible = false

                setLoadingVisible(binding, false)

                progressBar.isVisible = false

                bindSpeakerInfo(
                    binding.speakerInfo,
                    uiState.device,
                    uiState.device.firmwareVersion,
                    isReleaseNotes = true,
                    showReleaseNotes = true
                )

                containerSpeakerInfo.root.isVisible = true

                // Exactly one of Check for updates and Finish is shown and enabled. If
                // showCheckForUpdates is true, Check for updates appears; if false, Finish appears
                // instead.
                buttonGroupCheckForUpdates.root.isVisible = showCheckForUpdates
                buttonGroupFinish.root.isVisible = !showCheckForUpdates
                buttonGroupUpdateNow.root.isVisible = false
                buttonGroupNotNow.root.isVisible = false

                buttonGroupCheckForUpdates.secondButton.isEnabled = showCheckForUpdates
                buttonGroupUpdateNow.secondButton.isEnabled = false
                buttonGroupNotNow.secondButton.isEnabled = false
                buttonGroupFinish.secondButton.isEnabled = !showCheckForUpdates
            }

            is UpdateAvailableResult -> {
                textTitle.setText(R.string.firmware_update_update_available)

                successImage.isVisible = false
                textSubtitles.isVisible = false

                setLoadingVisible(binding, false)

                progressBar.isVisible = false

                // The panel shows the offered version rather than the installed one, under the
                // what's-new labels.
                bindSpeakerInfo(
                    binding.speakerInfo,
                    uiState.device,
                    uiState.newVersion,
                    isReleaseNotes = false,
                    showReleaseNotes = true
                )

                containerSpeakerInfo.root.isVisible = true

                buttonGroupCheckForUpdates.root.isVisible = false
                buttonGroupUpdateNow.root.isVisible = true
                buttonGroupNotNow.root.isVisible = true
                buttonGroupFinish.root.isVisible = false

                buttonGroupCheckForUpdates.secondButton.isEnabled = false
                buttonGroupUpdateNow.secondButton.isEnabled = true
                buttonGroupNotNow.secondButton.isEnabled = true
                buttonGroupFinish.secondButton.isEnabled = false
            }

            is UpdateInProgress -> {
                textTitle.setText(R.string.firmware_update_update_in_progress)

                successImage.isVisible = false
                textSubtitles.isVisible = false

                setLoadingVisible(binding, true)

                val context = binding.root.context

                // The when is used as a value without an else branch, so these branches cover
                // every SpeakerModel. A new model needs a branch here before this compiles. Only
                // LSX2LT gets its own warning string; all other models share one.
                val duration = when (uiState.device.model.model) {
                    SpeakerModel.LSX2 -> context.getString(R.string.firmware_update_warning_part2)
                    SpeakerModel.LSX2LT -> context.getString(R.string.firmware_update_warning_part2_5_10_mins)
                    SpeakerModel.LS60W -> context.getString(R.string.firmware_update_warning_part2)
                    SpeakerModel.LS50W2 -> context.getString(R.string.firmware_update_warning_part2)
                    SpeakerModel.Unknown -> context.getString(R.string.firmware_update_warning_part2)
                }

                binding.warningPart2.text = duration

                // Each of the five step records fully redraws its own row, so the order of these
                // calls does not change the result.
                bindUpdateRow(binding.downloadingUpdate, uiState.downloadingUpdate)
                bindUpdateRow(binding.updateW2, uiState.updateW2)
                bindUpdateRow(binding.updatePrimarySpeaker, uiState.updatePrimarySpeaker)
                bindUpdateRow(binding.updateSecondarySpeaker, uiState.updateSecondarySpeaker)
                bindUpdateRow(binding.finalizeUpdate, uiState.finalizeUpdate)

                // The spinner and speaker panel are hidden, and the step rows carry the progress
                // instead.
                progressBar.isVisible = false

                containerSpeakerInfo.root.isVisible = false

                buttonGroupCheckForUpdates.root.isVisible = false
                buttonGroupUpdateNow.root.isVisible = false
                buttonGroupNotNow.root.isVisible = false
                buttonGroupFinish.root.isVisible = false
            }

            is Success -> {
                // Success is the only state that makes the subtitle and the success image visible.
                textTitle.setText(R.string.firmware_update_success)
                textSubtitles.setText(R.string.firmware_update_firmware_is_up_to_date)

                successImage.isVisible = true
                textSubtitles.isVisible = true

                setLoadingVisible(binding, false)

                progressBar.isVisible = false

                // showReleaseNotes false hides the link button and divider, but the installed
                // version still shows under the release-notes label.
                bindSpeakerInfo(
                    binding.speakerInfo,
                    uiState.device,
                    uiState.device.firmwareVersion,
                    isReleaseNotes = true,
                    showReleaseNotes = false
                )

                containerSpeakerInfo.root.isVisible = true

                buttonGroupCheckForUpdates.root.isVisible = false
                buttonGroupUpdateNow.root.isVisible = false
                buttonGroupNotNow.root.isVisible = false
                buttonGroupFinish.root.isVisible = true

                buttonGroupCheckForUpdates.secondButton.isEnabled = false
                buttonGroupUpdateNow.secondButton.isEnabled = false
                buttonGroupNotNow.secondButton.isEnabled = false
                buttonGroupFinish.secondButton.isEnabled = true
            }

            // Like Idle, Unknown disables the buttons and leaves visibility as the previous state
            // set it.
            FwUiStates.Unknown -> {
                buttonGroupCheckForUpdates.secondButton.isEnabled = false
                buttonGroupUpdateNow.secondButton.isEnabled = false
                buttonGroupNotNow.secondButton.isEnabled = false
                buttonGroupFinish.secondButton.isEnabled = false
            }
        }
    }

    /**
     * Called by every branch of bindUiState except Idle and Unknown.
     */
    fun setLoadingVisible(binding: FirmwareUpdateBinding, visible: Boolean) {
        binding.progressGroup.isVisible = visible
    }

}

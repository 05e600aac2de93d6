/*
 * Turns each upstream pair of a firmware check result and a manual-check flag into one screen
 * state. The `collect` method forwards every upstream value through `uiState`, which tests the
 * result against fixed sentinels and then by type, in a set order. The private builders assemble
 * an `UpdateInProgress` from a device plus five rows, mixing freshly built rows with the fixed
 * rows held by `controller`. The only state kept between emissions is the "showUpdateSuccess" flag
 * in the controller's preference store: update-progress results write it, and an up-to-date result
 * reads it.
 */
package app.settings2

import app.firmwareupdate.FirmwareUpdateController
import app.firmwareupdate.UpdateRowState
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus
import firmware.update.ApiUpdateState
import firmware.update.Finishing
import firmware.update.FwCheckResult
import firmware.update.FwSentinels
import firmware.update.FwUiState
import firmware.update.FwUiStates
import firmware.update.Success
import firmware.update.SwUpdateState
import firmware.update.UpToDate
import firmware.update.UpToDateResult
import firmware.update.UpdateAvailable
import firmware.update.UpdateAvailableResult
import firmware.update.UpdateInProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * The firmware update screen's state from the latest check result and whether the user's own
 * check runs. [controller] holds the rows that are the same in every step and the
 * "showUpdateSuccess" flag: a running update sets it, so that the speaker being up to date
 * afterwards shows the success until the user finishes.
 */
class UpdateUiStateFlow(
    val kind: Int,
    private val upstream: Flow<Pair<FwCheckResult?, Boolean>>,
    private val controller: FirmwareUpdateController,
) : Flow<FwUiState> {

    /**
     * The flow is cold and adds no buffering, so each upstream value is mapped and emitted in
     * order on the collector's coroutine. An exception thrown by `uiState` ends this collection.
     */
    override suspend fun collect(collector: FlowCollector<FwUiState>) {
        upstream.collect { collector.emit(uiState(it.first, it.second)) }
    }

    /**
     * The manual flag is checked first, so a manual check shows checking even when the result is
     * already `UpToDate` or `UpdateAvailable`.
     */
    private fun uiState(checkResult: FwCheckResult?, isManual: Boolean): FwUiState {
        if (isManual) {
            Timber.i("FWUpdate Check Update manual")
            return FwUiStates.checking
        }
        // The store is read once per call and serves both the flag read for `UpToDate` and the
        // flag writes in the progress branches.
        val preferences = controller.preferences.store
        return if (checkResult == FwSentinels.noSpeaker) {
            Timber.i("FWUpdate No speaker, Do nothing")
            FwUiStates.idle
        } else if (checkResult == FwSentinels.checkFromSpeaker) {
            Timber.i("FWUpdate Check For Update From speaker")
            FwUiStates.checking
        } else if (checkResult is UpToDate) {
            Timber.i("FWUpdate No New Update")
            // `getBoolean` is compared with `== true`, so a flag that was never written counts as
            // false and gives `UpToDateResult`.
            if (preferences.getBoolean("showUpdateSuccess") == true) {
                Timber.i("FWUpdate No New Update. Show Success")
                Success(checkResult.device)
            } else {
                UpToDateResult(checkResult.device)
            }
        } else if (checkResult is UpdateAvailable) {
            Timber.i("FWUpdate Show Update")
            UpdateAvailableResult(checkResult.device, checkResult.newVersion)
        } else if (checkResult is SwUpdateState) {
            // The flag is set before any rows are chosen, on every progress value. Any later
            // `UpToDate` result therefore yields `Success`.
            preferences.putBoolean("showUpdateSuccess", true)
            Timber.i("FWUpdate SW update state, progress = %s", checkResult.state)
            val progress = checkResult.state
            // The progress state alone picks the rows. For -1 or 0, whether the W2 platform is
            // updated decides between the primary-speaker row and the download row.
            when (progress.state) {
                -1, 0 -> if (checkResult.w2Updated) updatingPrimary(checkResult) else downloading(checkResult, -1)
                // State 1 gives the same rows as -1 or 0 when the W2 platform is not yet updated.
                // All three pass -1 as the download percentage.
                1 -> downloading(checkResult, -1)
                // Only here does the W2 platform row carry the percentage.
                2 -> UpdateInProgress(
                    checkResult.device,
                    controller.updateDownloaded,
                    UpdateRowState(R.string.firmware_update_updating_w2_platform, progress.percent, true),
                    UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                    controller.updateSecondarySpeaker,
                    controller.finalizeUpdate,
                )
                // Only here does the download row carry the percentage.
                5 -> downloading(checkResult, progress.percent)
                // The download and W2 rows are done and the primary row is not active yet.
                3, 6 -> UpdateInProgress(
                    checkResult.device,
                    controller.updateDownloaded,
                    controller.w2PlatformUpdated,
                    UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                    controller.updateSecondarySpeaker,
                    controller.finalizeUpdate,
                )
                else -> updatingPrimary(checkResult)
            }
        } else if (checkResult is ApiUpdateState) {
            // This branch reads per-MCU progress from the speaker API rather than a single
            // progress state.
            Timber.d("FWUpdate kefFirmwareUpgradeInfo = %s", checkResult.apiUpdate)
            val info = checkResult.apiUpdate
            if (info == null) {
                // With no upgrade info, the primary row is active and gets -1 as its percentage.
                updatingPrimary(checkResult.device, -1)
            } else {
                // A `finish` status leaves the flag as earlier results set it.
                if (info.firmwareUpgradeStatus != UpgradeStatus.finish) {
                    preferences.putBoolean("showUpdateSuccess", true)
                }
                val upgradeProgress = info.firmwareUpgradeProgress
                when (info.firmwareUpgradeStatus) {
                    // The `when` is used as a value with no else branch, so it must name every
                    // `UpgradeStatus`. Adding a status to that enum needs a branch here.
                    UpgradeStatus.start, UpgradeStatus.systemMCU -> updatingPrimary(checkResult.device, upgradeProgress.systemMCU)
                    // A null masterMCU progress shows the systemMCU value.
                    UpgradeStatus.masterMCU_wired ->
                        updatingPrimary(checkResult.device, upgradeProgress.masterMCU ?: upgradeProgress.systemMCU)
                    // From these statuses on, the primary row is done and progress moves to the
                    // secondary row.
                    UpgradeStatus.masterSlaveMCU_wireless, UpgradeStatus.slaveMCU_wired -> UpdateInProgress(
                        checkResult.device,
                        controller.updateDownloaded,
                        controller.w2PlatformUpdated,
                        UpdateRowState(R.string.firmware_update_primary_speaker_updated, 100, false),
                        UpdateRowState(R.string.firmware_update_updating_secondary_speaker, upgradeProgress.slaveMCU, true),
                        controller.finalizeUpdate,
                    )
                    // Each of these four statuses gives the same finalising rows, which carry no
                    // per-MCU percentage.
                    UpgradeStatus.topPanel, UpgradeStatus.wisaTx, UpgradeStatus.wisaRx, UpgradeStatus.restart -> finalising(checkResult.device)
                    // Success needs the selected device; without one the screen goes to idle.
                    UpgradeStatus.finish -> {
                        Timber.i("FWUpdate Finish Update")
                        // `Success` uses the device in `controller.updateStates`, not the device
                        // in `checkResult`.
                        controller.updateStates.value?.let { Success(it) } ?: run {
                            Timber.w("FWUpdate Success update But no device")
                            FwUiStates.idle
                        }
                    }
                }
            }
        } else if (checkResult is Finishing) {
            Timber.i("FWUpdate Finishing Update")
            finalising(checkResult.device)
        } else if (checkResult == FwSentinels.waiting) {
            // The waiting sentinel shows the same checking state as a manual check.
            FwUiStates.checking
        } else {
            // A result that matches none of the branches above reaches this throw, which stops the
            // collection started in `collect`.
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only the download row is active and carries `percent`. The W2 and primary rows are built as
     * inactive with no percentage. For example, state 5 at 40 shows an active download row at 40.
     */
    private fun downloading(checkResult: SwUpdateState, percent: Int) = UpdateInProgress(
        checkResult.device,
        UpdateRowState(R.string.firmware_update_downloading_update, percent, true),
        UpdateRowState(R.string.firmware_update_update_w2_platform, null, false),
        UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
        controller.updateSecondarySpeaker,
        controller.finalizeUpdate,
    )

    /**
     * Progress-state callers have no percentage, so -1 is always passed.
     */
    private fun updatingPrimary(checkResult: SwUpdateState) = updatingPrimary(checkResult.device, -1)

    /**
     * The primary row is active with `percent`, and the download and W2 rows come from
     * `controller`. For example, `masterMCU_wired` with `masterMCU` 30 shows an active primary row
     * at 30.
     */
    private fun updatingPrimary(device: app.speaker5.SpeakerDevice, percent: Int) = UpdateInProgress(
        device,
        controller.updateDownloaded,
        controller.w2PlatformUpdated,
        UpdateRowState(R.string.firmware_update_updating_primary_speaker, percent, true),
        controller.updateSecondarySpeaker,
        controller.finalizeUpdate,
    )

    /**
     * The primary and secondary rows are built here as done at 100, rather than taken from
     * `controller`. The finalise row is the active one, with -1.
     */
    private fun finalising(device: app.speaker5.SpeakerDevice) = UpdateInProgress(
        device,
        controller.updateDownloaded,
        controller.w2PlatformUpdated,
        UpdateRowState(R.string.firmware_update_primary_speaker_updated, 100, false),
        UpdateRowState(R.string.firmware_update_secondary_speaker_updated, 100, false),
        UpdateRowState(R.string.firmware_update_finalising_update, -1, true),
    )
}

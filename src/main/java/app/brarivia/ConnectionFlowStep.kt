/*
 * Adapts values from several flows for different consumers, choosing the behavior in emit by kind:
 * filtering connections by speaker, building the connection card, deriving the firmware-update
 * screen state, checking alarm playback, listing speaker settings features, reporting support-file
 * downloads, sign-in status, mapping API events, and starting a shared flow. Each branch casts
 * value, owner and downstream to the types that kind expects, so the kind and the two objects
 * passed in must agree or emit throws a ClassCastException. Most kinds emit one result downstream
 * per input. Kind 6 instead pushes state into a view model, and the subscription-count kind flips
 * a shared flag so START is sent once.
 */
package app.brarivia

import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.deviceModel
import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus
import app.speaker5.ApiConnectionState
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import speakerlogin.StandaloneSpeakerLoginViewModel
import app.speakers.SpeakerConnectionData
import devicetext.DeviceTextProvider
import connectionbar.ConnectionDataTextProvider
import connectionbar.ConnectionTextProviders
import connectioncard.ConnectionCardModel
import app.settings3.DoNotDisturbSettings
import app.settings3.ScheduleFeatures
import app.settings3.SpeakerSettingsFeatures
import app.settings3.SubwooferSystem
import app.nortevia.DeviceFeature
import featuresupport.isFeatureSupported
import schedule.DeviceSchedule
import app.collections.util.AppHelpers
import togglestate.FeatureToggles
import qa.toggles.FeatureToggle
import app.firmwareupdate.FirmwareUpdateController
import app.firmwareupdate.UpdateRowState
import firmware.update.FwSentinels
import firmware.update.FwUiStates
import firmware.update.FwCheckResult
import firmware.update.ApiUpdateState
import firmware.update.UpToDate
import firmware.update.UpToDateResult
import firmware.update.UpdateAvailable
import firmware.update.UpdateAvailableResult
import firmware.update.UpdateInProgress
import firmware.update.Finishing
import firmware.update.Success
import firmware.update.SwUpdateState
import app.audio.PlayerState
import app.audio.PlaybackStatus
import app.alarm.sleeptimer.AlarmViewModel
import app.support.SupportViewModel
import app.support.model.SupportFile
import app.support.model.Failure
import app.support.model.DownloadProgress
import app.support.model.FileReady
import app.speaker4.DownloadEvent
import app.speaker4.Done
import app.speaker4.Error
import app.speaker4.Progress
import app.profile.UserProfile
import apievents.ApiEventProcessor
import app.result2.get as unwrap
import logging.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Flow step shared by several collectors; [kind] selects which one this instance performs.
 */
class ConnectionFlowStep(
    val kind: Int,
    val downstream: Any,
    val owner: Any,
) : FlowCollector<Any?> {

    /**
     * Builds the subscription-count step with kind 9, which reaches the else branch of emit. The
     * BooleanRef is stored as owner and shared with whoever created it. Downstream receives the
     * SharingCommand that onSubscriptionCount sends.
     */
    constructor(started: Ref.BooleanRef, downstream: FlowCollector<SharingCommand>) : this(9, downstream, started)

    /**
     * Branches on the kind fixed at construction. A value of an unexpected type is not skipped:
     * the cast in its branch throws.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // forwards connection states that belong to this speaker
                // Only states whose device id equals the owner speaker's id pass. Others are
                // dropped without emitting, so downstream sees a filtered stream of the same
                // objects.
                val conn = value as ApiConnectionState
                val device = owner as SpeakerDevice
                if (conn.device.deviceId == device.deviceId) (downstream as FlowCollector<Any?>).emit(value)
            }
            1 -> { // forwards connections of the speaker being logged in
                // A null connection gives a null id, so it passes only when the login view model's
                // device id is also null. Any other connection passes when its device id matches.
                val conn = value as SpeakerConnection?
                val reconnectedId = conn?.device?.deviceId
                val mine = owner as StandaloneSpeakerLoginViewModel
                if (reconnectedId == mine.device.deviceId) (downstream as FlowCollector<Any?>).emit(value)
            }
            2 -> { // builds the connection card
                val connectionData = value as SpeakerConnectionData?
                Logger.info("connection data $connectionData")
                // A null value builds the card from the owner session's device with the
                // no-connection subtitle. Otherwise both text providers wrap the connection data,
                // with 0 and 1 as their second arguments.
                val card = if (connectionData == null) {
                    // For this kind owner is the ApiConnectionState, and its session's device
                    // supplies the text when no connection data is present.
                    val device = (owner as ApiConnectionState).session.device
                    ConnectionCardModel(
                        R.drawable.ic_speakerlist_connected,
                        DeviceTextProvider(device, 8),
                        ConnectionTextProviders.noConnectionSubtitle,
                        R.color.bright_blue
                    )
                } else {
                    // Any group size other than 1 picks the group icon, so a size of 3 gives the
                    // group icon and 1 gives the single-speaker icon.
                    val icon = if (connectionData.groupSize != 1) {
                        R.drawable.ic_speakerlist_connected_group
                    } else {
                        R.drawable.ic_speakerlist_connected
                    }
                    ConnectionCardModel(
                        icon,
                        ConnectionDataTextProvider(connectionData, 0),
                        ConnectionDataTextProvider(connectionData, 1),
                        R.color.bright_blue
                    )
                }
                (downstream as FlowCollector<Any?>).emit(card)
            }
            3 -> { // firmware update screen state from the check result and the manual flag
                // The input pairs the latest check result with a manual flag. A true flag wins
                // over any result and always shows the checking state.
                val (checkResult, isManual) = value as Pair<FwCheckResult?, Boolean>
                val result = if (isManual) {
                    Logger.info("FWUpdate Check Update manual")
                    FwUiStates.checking
                } else {
                    // Results are tested in order: the noSpeaker and checkFromSpeaker sentinels by
                    // equality, then the typed results, then the waiting sentinel. Anything else
                    // throws.
                    if (checkResult == FwSentinels.noSpeaker) {
                        Logger.info("FWUpdate No speaker, Do nothing")
                        FwUiStates.idle
                    } else if (checkResult == FwSentinels.checkFromSpeaker) {
                        Logger.info("FWUpdate Check For Update From speaker")
                        FwUiStates.checking
                    } else if (checkResult is UpToDate) {
                        Logger.info("FWUpdate No New Update")
                        // The showUpdateSuccess preference is set to true by the SwUpdateState
                        // branch and by unfinished ApiUpdateState statuses below. An up-to-date
                        // result seen after an update therefore shows Success. A null or false
                        // preference shows the plain up-to-date state.
                        val displayUpdateSuccess = (owner as FirmwareUpdateController).settings.preferences.getBoolean("showUpdateSuccess")
                        if (displayUpdateSuccess != null && displayUpdateSuccess) {
                            Logger.info("FWUpdate No New Update. Show Success")
                            Success(checkResult.speakerFw)
                        } else {
                            UpToDateResult(checkResult.speakerFw)
                        }
                    } else if (checkResult is UpdateAvailable) {
                        Logger.info("FWUpdate Show Update")
                        UpdateAvailableResult(checkResult.speakerFw, checkResult.kefUpgradeInfo)
                    } else if (checkResult is SwUpdateState) {
                        (owner as FirmwareUpdateController).settings.preferences.putBoolean("showUpdateSuccess", true)
                        Logger.info("FWUpdate SW update state")
                        Logger.info("FWUpdate progress = %s", checkResult.progress)
                        // The progress state code decides which rows are active. Codes -1 and 0
                        // depend on the installing flag. Any code not listed, for example 4, falls
                        // to the last branch, which shows the primary speaker updating with
                        // progress -1.
                        val progress = checkResult.progress
                        val ms = progress.state
                        if (ms == -1 || ms == 0) {
                            // While installing, the download and W2 platform rows come from the
                            // controller's row factories and the primary speaker row is active.
                            // Otherwise the download row is active with -1 and the later rows are
                            // inactive with null progress, the same rows as code 1.
                            if (checkResult.installing) {
                                UpdateInProgress(
                                    checkResult.device,
                                    FirmwareUpdateController.createDownloadedRow(),
                                    FirmwareUpdateController.createW2PlatformRow(),
                                    UpdateRowState(R.string.firmware_update_updating_primary_speaker, -1, true),
                                    FirmwareUpdateController.createSecondarySpeakerRow(),
                                    FirmwareUpdateController.createFinaliseRow()
                                )
                            } else {
                                UpdateInProgress(
                                    checkResult.device,
                                    UpdateRowState(R.string.firmware_update_downloading_update, -1, true),
                                    UpdateRowState(R.string.firmware_update_update_w2_platform, null, false),
                                    UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                                    FirmwareUpdateController.createSecondarySpeakerRow(),
                                    FirmwareUpdateController.createFinaliseRow()
                                )
                            }
                        } else if (ms == 1) {
                            UpdateInProgress(
                                checkResult.device,
                                UpdateRowState(R.string.firmware_update_downloading_update, -1, true),
                                UpdateRowState(R.string.firmware_update_update_w2_platform, null, false),
                                UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        } else if (ms == 2) {
                            // Code 2 uses the factory download row and moves progress.percent onto
                            // the active W2 platform row.
                            UpdateInProgress(
                                checkResult.device,
                                FirmwareUpdateController.createDownloadedRow(),
                                UpdateRowState(R.string.firmware_update_updating_w2_platform, progress.percent, true),
                                UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        } else if (ms == 5) {
                            // Code 5 gives the same rows as code 1, except that the download row
                            // carries progress.percent instead of -1.
                            UpdateInProgress(
                                checkResult.device,
                                UpdateRowState(R.string.firmware_update_downloading_update, progress.percent, true),
                                UpdateRowState(R.string.firmware_update_update_w2_platform, null, false),
                                UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        } else if (ms == 3 || ms == 6) {
                            // Codes 3 and 6 use the factory rows for download and W2 platform and
                            // leave the primary speaker row inactive with null progress.
                            UpdateInProgress(
                                checkResult.device,
                                FirmwareUpdateController.createDownloadedRow(),
                                FirmwareUpdateController.createW2PlatformRow(),
                                UpdateRowState(R.string.firmware_update_update_primary_speaker, null, false),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        } else {
                            UpdateInProgress(
                                checkResult.device,
                                FirmwareUpdateController.createDownloadedRow(),
                                FirmwareUpdateController.createW2PlatformRow(),
                                UpdateRowState(R.string.firmware_update_updating_primary_speaker, -1, true),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        }
                    } else if (checkResult is ApiUpdateState) {
                        Logger.debug("FWUpdate kefFirmwareUpgradeInfo = %s", checkResult.upgradeInfo)
                        val info = checkResult.upgradeInfo
                        // Missing upgrade info shows the primary speaker updating with progress
                        // -1, the same rows as an unlisted SwUpdateState code.
                        if (info == null) {
                            UpdateInProgress(
                                checkResult.device,
                                FirmwareUpdateController.createDownloadedRow(),
                                FirmwareUpdateController.createW2PlatformRow(),
                                UpdateRowState(R.string.firmware_update_updating_primary_speaker, -1, true),
                                FirmwareUpdateController.createSecondarySpeakerRow(),
                                FirmwareUpdateController.createFinaliseRow()
                            )
                        } else {
                            // Every status except finish sets showUpdateSuccess, so the next
                            // up-to-date result after this update is shown as Success.
                            if (info.firmwareUpgradeStatus != UpgradeStatus.finish) {
                                (owner as FirmwareUpdateController).settings.preferences.putBoolean("showUpdateSuccess", true)
                            }
                            // The statuses are grouped so that the primary, secondary and
                            // finalising rows each become the active row in turn. Each group
                            // yields one screen state.
                            when (info.firmwareUpgradeStatus) {
                                UpgradeStatus.start,
                                UpgradeStatus.systemMCU -> {
                                    UpdateInProgress(
                                        checkResult.device,
                                        FirmwareUpdateController.createDownloadedRow(),
                                        FirmwareUpdateController.createW2PlatformRow(),
                                        UpdateRowState(R.string.firmware_update_updating_primary_speaker, info.firmwareUpgradeProgress.systemMCU, true),
                                        FirmwareUpdateController.createSecondarySpeakerRow(),
                                        FirmwareUpdateController.createFinaliseRow()
                                    )
                                }
                                UpgradeStatus.masterMCU_wired -> {
                                    // Falls back to systemMCU progress when masterMCU progress is
                                    // null. For example, a null masterMCU with a systemMCU of 70
                                    // shows 70 on the primary row.
                                    val progressVal = info.firmwareUpgradeProgress.masterMCU
                                        ?: info.firmwareUpgradeProgress.systemMCU
                                    UpdateInProgress(
                                        checkResult.device,
                                        FirmwareUpdateController.createDownloadedRow(),
                                        FirmwareUpdateController.createW2PlatformRow(),
                                        UpdateRowState(R.string.firmware_update_updating_primary_speaker, progressVal, true),
                                        FirmwareUpdateController.createSecondarySpeakerRow(),
                                        FirmwareUpdateController.createFinaliseRow()
                                    )
                                }
                                UpgradeStatus.masterSlaveMCU_wireless,
                                UpgradeStatus.slaveMCU_wired -> {
                                    // The primary row is fixed at 100 and inactive. The secondary
                                    // row is active and shows the slaveMCU progress.
                                    UpdateInProgress(
                                        checkResult.device,
                                        FirmwareUpdateController.createDownloadedRow(),
                                        FirmwareUpdateController.createW2PlatformRow(),
                                        UpdateRowState(R.string.firmware_update_primary_speaker_updated, 100, false),
                                        UpdateRowState(R.string.firmware_update_updating_secondary_speaker, info.firmwareUpgradeProgress.slaveMCU, true),
                                        FirmwareUpdateController.createFinaliseRow()
                                    )
                                }
                                UpgradeStatus.topPanel,
                                UpgradeStatus.wisaTx,
                                UpgradeStatus.wisaRx,
                                UpgradeStatus.restart -> {
                                    // The top panel, WiSA and restart stages all show both
                                    // speakers at 100 and the finalising row active with -1.
                                    UpdateInProgress(
                                        checkResult.device,
                                        FirmwareUpdateController.createDownloadedRow(),
                                        FirmwareUpdateController.createW2PlatformRow(),
                                        UpdateRowState(R.string.firmware_update_primary_speaker_updated, 100, false),
                                        UpdateRowState(R.string.firmware_update_secondary_speaker_updated, 100, false),
                                        UpdateRowState(R.string.firmware_update_finalising_update, -1, true)
                                    )
                                }
                                // Success needs the controller's selected device. With no device
                                // selected, a warning is logged and the screen falls back to idle.
                                UpgradeStatus.finish -> {
                                    Logger.info("FWUpdate Finish Update")
                                    (owner as FirmwareUpdateController).selectedDevice.value?.let { Success(it) }
                                        ?: run {
                                            Logger.warn("FWUpdate Success update But no device")
                                            FwUiStates.idle
                                        }
                                }
                            }
                        }
                    } else if (checkResult is Finishing) {
                        Logger.info("FWUpdate Finishing Update")
                        // Finishing shows the same rows as the topPanel through restart statuses.
                        UpdateInProgress(
                            checkResult.device,
                            FirmwareUpdateController.createDownloadedRow(),
                            FirmwareUpdateController.createW2PlatformRow(),
                            UpdateRowState(R.string.firmware_update_primary_speaker_updated, 100, false),
                            UpdateRowState(R.string.firmware_update_secondary_speaker_updated, 100, false),
                            UpdateRowState(R.string.firmware_update_finalising_update, -1, true)
                        )
                    } else if (checkResult == FwSentinels.waiting) {
                        // The waiting sentinel is treated like a check in progress.
                        FwUiStates.checking
                    } else {
                        // Any result not matched above throws out of emit, which ends this
                        // collection unless it is caught upstream.
                        throw NoWhenBranchMatchedException()
                    }
                }
                (downstream as FlowCollector<Any?>).emit(result)
            }
            4 -> { // whether the alarm's playback source is playing
                // Emits true only when the state is PLAYING and its primary or secondary roles id
                // equals the owner alarm's playback roles id. A null player state emits false.
                val isMine = (value as PlayerState?)?.let { p ->
                    p.playbackStatus == PlaybackStatus.PLAYING && (
                        p.primaryRoles?.id == (owner as AlarmViewModel).alarm.value.playbackRoles?.id ||
                        p.secondaryRoles?.id == (owner as AlarmViewModel).alarm.value.playbackRoles?.id
                    )
                } ?: false
                (downstream as FlowCollector<Any?>).emit(isMine)
            }
            5 -> { // settings features supported by the speaker
                // A null device emits null instead of a features object.
                val hint = value as SpeakerDevice?
                val result2 = hint?.let { speaker ->
                    val speakerModel = speaker.speakerInfo.model
                    val firmware = speaker.firmwareVersion
                    // Maps each model to a hint layout. LSX2 and LSX2LT use the LSX II layout, and
                    // the remaining models, including Unknown, use the generic one.
                    val layout = when (speakerModel) {
                        SpeakerModel.LSX2,
                        SpeakerModel.LSX2LT -> R.layout.view_hint_cable_mode_lsxii
                        SpeakerModel.LS60W,
                        SpeakerModel.LS50W2,
                        SpeakerModel.Unknown -> R.layout.view_hint_cable_mode
                    }
                    // The model is looked up from the speaker model code and may be null. Every
                    // isFeatureSupported call receives it together with the firmware version.
                    val model = deviceModel(speakerModel.code)?.model
                    // Auto-switch to TV, sleep timer and alarm also need an app-side switch,
                    // combined with device support through DeviceSchedule.isAvailable. The other
                    // features depend only on device support.
                    SpeakerSettingsFeatures(
                        autoSwitchToTV = DeviceSchedule.isAvailable(
                            isFeatureSupported(DeviceFeature.AUTO_SWITCH_TV, model, firmware),
                            FeatureToggles.isEnabled(FeatureToggle.AUTO_TV)
                        ),
                        topPanel = isFeatureSupported(DeviceFeature.TOP_PANEL_LOCK, model, firmware),
                        doNotDisturb = DoNotDisturbSettings(
                            isFeatureSupported(DeviceFeature.STANDBY_LED, model, firmware),
                            isFeatureSupported(DeviceFeature.STARTUP_TONE, model, firmware)
                        ),
                        usbChargingSettings = isFeatureSupported(DeviceFeature.USB_CHARGING, model, firmware),
                        subwooferSystem = SubwooferSystem(
                            isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP, model, firmware),
                            isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP_KW1, model, firmware)
                        ),
                        schedule = ScheduleFeatures(
                            DeviceSchedule.isAvailable(isFeatureSupported(DeviceFeature.SLEEP_TIMER, model, firmware), AppHelpers.isSleepTimerEnabled()),
                            DeviceSchedule.isAvailable(isFeatureSupported(DeviceFeature.ALARM, model, firmware), AppHelpers.isAlarmEnabled())
                        ),
                        cableModeSettings = isFeatureSupported(DeviceFeature.CABLE_MODE, model, firmware),
                        icons = layout
                    )
                }
                (downstream as FlowCollector<Any?>).emit(result2)
            }
            6 -> { // support file download progress
                val event = value as DownloadEvent
                // In this kind downstream is the SupportViewModel and owner is the SupportFile.
                // Nothing is emitted; each event replaces the view model's state with a copy of
                // the file carrying the new download state.
                val viewModel = downstream as SupportViewModel
                val file = owner as SupportFile
                when (event) {
                    is Progress -> {
                        // The event's label and percent are carried into the progress state.
                        viewModel.setState(file.copy(downloadState = DownloadProgress(event.label, event.percent)))
                    }
                    is Done -> {
                        viewModel.setState(file.copy(downloadState = FileReady(event.file)))
                    }
                    is Error -> {
                        // The exception is kept, and null is passed as the first Failure argument.
                        viewModel.setState(file.copy(downloadState = Failure(null, event.exception)))
                    }
                }
            }
            7 -> { // whether a user profile is signed in
                // Any value that is not a UserProfile, including null, emits false.
                val isLoggedIn = value is UserProfile
                (downstream as FlowCollector<Any?>).emit(isLoggedIn)
            }
            8 -> { // maps API events
                val eventResult = value as ApiEvent
                // The owner's mapEvent result is unwrapped with the get function imported as
                // unwrap, and only the unwrapped value is emitted.
                val mapped = (owner as ApiEventProcessor).mapEvent(eventResult)
                (downstream as FlowCollector<Any?>).emit(mapped.unwrap())
            }
            else -> { // subscription count
                // Kind 9, and any other kind not listed above, treats the value as a subscriber
                // count. Any Number is accepted and converted with toInt.
                onSubscriptionCount((value as Number).toInt())
            }
        }
    }

    /** Emits START once, when the first subscriber appears. */
    suspend fun onSubscriptionCount(count: Int) {
        // Counts of zero are ignored.
        if (count > 0) {
            val started = owner as Ref.BooleanRef
            // The shared flag is set before emitting and is never cleared here, so START is sent
            // only the first time the count is positive. For example, counts 0, 1, 2, 0, 1 produce
            // a single START.
            if (!started.element) {
                started.element = true
                (downstream as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }
}

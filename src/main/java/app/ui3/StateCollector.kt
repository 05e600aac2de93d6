/*
 * One FlowCollector whose emit switches on classId to run one of ten behaviours: writing a
 * transition predicate into a Boolean state, tracking active interactions to drive elevation,
 * turning firmware, volume, browse and account values into UI states, reacting to BLE connection
 * changes, dropping repeated keys, and forwarding values under another context. The three untyped
 * fields mean whatever the chosen branch casts them to, so a caller must pass the types that
 * branch expects or the casts fail inside emit. Most branches read primary as the downstream
 * collector and emit one derived value per input. The suppressions let the file reach kotlinx
 * internals such as NULL and withContextUndispatched.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui3

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.ble.wifi.ConnectionState
import app.ble.wifi.Disconnected
import app.ble.wifi.SpeakerOnboardingClient
import app.ble.wifi.StandbyState
import app.browse.BrowseViewModel
import app.errors.FlowErrorHandler
import app.firmware.FirmwareProgress
import app.firmware2.FirmwareUpdateManager
import app.flow.PollingFlow
import app.log.Logger
import app.multiroom.MultiRoomNode
import app.onboarding2.BleConnectionState
import app.onboarding2.ConnectViewModel
import app.onboarding2.DiscoveryTimeout
import app.onboarding2.ScanResultHandler
import app.profile.UserProfile
import app.receiver.MagicReceiverState
import app.result2.get as unwrap
import app.result2.Result
import app.search.SearchSpec
import app.speaker5.AsUpdateState
import app.speaker5.SpeakerDevice
import speakervolume.UiSpeakerVolumeState
import speakervolume.VolumeControlState
import app.sync.Token
import app.tasks.ScanAction
import app.timing.intervalChannel
import app.ui.elevation.ElevationAnimation
import app.ui.elevation.ElevationAnimator
import ui.screen.Content
import app.user.UserShortDetails
import com.dravovex.connect.mediabrowser.ScreenContent
import com.dravovex.connect.remotestorage.model.UserAccountInfo
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.firmware.UpdateStatusState
import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus
import firmware.update.ApiUpdateState
import firmware.update.Finishing
import firmware.update.FwCheckResult
import firmware.update.FwSentinels
import firmware.update.SwUpdateState
import firmware.update.UpToDate
import firmware.update.UpdateAvailable
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

/**
 * Flow collector shared by several call sites; [classId] selects what happens with each
 * collected value and how [primary], [secondary] and [tertiary] are interpreted.
 */
internal class StateCollector : FlowCollector<Any?> {
    /**
     * Fixed at construction and checked on every emit; any value outside 0 to 8, including the 9
     * set by the second constructor, goes to the context-forwarding branch.
     */
    val classId: Int
    /**
     * Branches 2 to 7 read this as the downstream collector, branch 0 as the target state, 1 as
     * the interaction list, 8 as the distinct flow and the else branch as the emit context.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, classId: Int) {
        this.classId = classId
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    // Forwards values to [downstream] inside [emitContext] without re-dispatching.
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        // No explicit branch handles 9, so every emit on an instance built here goes through
        // withContextUndispatched.
        classId = 9
        primary = emitContext
        // Computed once at construction and handed to every forwarded emit instead of being
        // derived per value.
        secondary = threadContextElements(emitContext)
        // Wraps downstream.emit in the suspend block form that withContextUndispatched runs.
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        tertiary = emitRef
    }

    /**
     * One call per upstream value; branches that emit downstream suspend until that emit returns,
     * while branch 1 only launches an animation and returns at once.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            // Used by AlphaSyncer: primary is the state to write, secondary the transition and
            // tertiary the predicate state.
            0 -> {
                val isSet = value as Boolean
                val state = primary as MutableState<Boolean>
                // The predicate state is read on each emission, so a replaced predicate applies
                // from the next value; a false value writes false without calling it.
                state.value = if (isSet) {
                    val transition = secondary as Transition<Any?>
                    (tertiary as State<(Any?, Any?) -> Boolean>).value
                        .invoke(transition.currentState, transition.targetState)
                } else {
                    false
                }
            }
            // The list lives in primary and persists across calls, so it holds ongoing hovers,
            // focuses and presses in arrival order.
            1 -> {
                val interactions = primary as MutableList<Interaction>
                // Keeps only the interactions that are still active.
                when (val interaction = value as Interaction) {
                    is HoverInteraction.Enter -> interactions.add(interaction)
                    is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                    is FocusInteraction.Focus -> interactions.add(interaction)
                    is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                    is PressInteraction.Press -> interactions.add(interaction)
                    is PressInteraction.Release -> interactions.remove(interaction.press)
                    is PressInteraction.Cancel -> interactions.remove(interaction.press)
                }
                // Other interaction types leave the list unchanged but still relaunch with the
                // current last entry; null once every active one has ended, e.g. a Press followed
                // by its Release.
                val lastInteraction = interactions.lastOrNull()
                val scope = secondary as CoroutineScope
                val animator = tertiary as ElevationAnimator
                // A new coroutine per interaction, so emit never waits for the elevation animation
                // to finish.
                scope.launch(block = ElevationAnimation(animator, lastInteraction))
            }
            // Wraps each FirmwareProgress with the device from secondary and the stored w2Updated
            // flag.
            2 -> {
                val collector = primary as FlowCollector<Any?>
                val firmwareUpdateStatus = value as FirmwareProgress
                val device = (secondary as AsUpdateState).device
                // Read from preferences on every value, so a flag branch 3 writes shows up in the
                // next emission; a null result counts as false.
                val w2Updated = (tertiary as FirmwareUpdateManager).settings.preferences.getBoolean("w2Updated") ?: false
                collector.emit(SwUpdateState(device, firmwareUpdateStatus, w2Updated))
            }
            // value is a Triple of the speaker update status, the upgrade-info Result and the
            // force-update flag; the flag picks which decision path below builds the single
            // FwCheckResult.
            3 -> {
                val collector = primary as FlowCollector<Any?>
                val triple = value as Triple<*, *, *>
                val firmwareUpdateStatus = triple.first as FirmwareUpdateStatus
                val result = triple.second as Result<*>
                val forceUpdateTriggered = triple.third as Boolean
                val log = Logger.tree
                log.info("FWUpdate update status = $firmwareUpdateStatus \n update info = $result ")
                log.info("FWUpdate update flag = $forceUpdateTriggered")
                val manager = secondary as FirmwareUpdateManager
                val device = tertiary as SpeakerDevice
                val fwCheckResult: FwCheckResult
                // When forced, the status inside the upgrade info decides and the speaker's own
                // status is only logged.
                if (forceUpdateTriggered) {
                    // A null info, or any status other than STARTED or DONE, falls to the else
                    // case.
                    val fwUpdateInfo = result.unwrap() as ApiKefFwUpgradeInfo?
                    fwCheckResult = when (fwUpdateInfo?.firmwareUpgradeStatus) {
                        UpgradeStatus.STARTED -> {
                            log.info("FWUpdate Update is Just triggered. Initial step")
                            SwUpdateState(
                                device = device,
                                firmwareUpdateStatus = FirmwareProgress.INSTANCE,
                                w2Updated = false,
                            )
                        }
                        // Clears w2Updated before reporting Finishing, so branch 2 reads false
                        // from then on.
                        UpgradeStatus.DONE -> {
                            log.info("FWUpdate Update is done. Restart")
                            manager.settings.preferences.setBoolean(
                                "w2Updated",
                                false
                            )
                            Finishing(device)
                        }
                        else -> {
                            log.info("FWUpdate for Primary and secondary speaker")
                            // Unwraps the Result again; ApiUpdateState may receive a null info.
                            val speakerUpdateInfo = result.unwrap() as ApiKefFwUpgradeInfo?
                            ApiUpdateState(
                                device = device,
                                speakerUpdateInfo = speakerUpdateInfo,
                            )
                        }
                    }
                } else {
                    // Without a forced update the status state is tested in order: checking,
                    // downloading or downloaded, new version, then everything else.
                    log.info("FWUpdate update status = $firmwareUpdateStatus")
                    val state = firmwareUpdateStatus.state
                    val description = firmwareUpdateStatus.imageDescription
                    fwCheckResult = if (state == UpdateStatusState.checkingForUpdate) {
                        log.info("FWUpdate checking for update")
                        // This result is emitted without the device.
                        FwSentinels
                    } else if (state == UpdateStatusState.downloading || state == UpdateStatusState.downloaded) {
                        log.info("FWUpdate update is triggered by speaker")
                        // These writes repeat on every downloading or downloaded value, not only
                        // the first one.
                        manager.settings.preferences.setBoolean("w2Updated", false)
                        manager.settings.preferences.setBoolean("w2Updating", true)
                        manager.updating = true
                        SwUpdateState(
                            device = device,
                            firmwareUpdateStatus = FirmwareProgress.INSTANCE,
                            w2Updated = false,
                        )
                    } else if (state == UpdateStatusState.newUpdateAvailable && description != null &&
                        description.version != null
                    ) {
                        // Reached only when both a description and its version exist.
                        log.info("FWUpdate new version available")
                        val version = description.version!!
                        UpdateAvailable(
                            device = device,
                            version = version,
                            forcedUpdate = description.forcedUpdate ?: false,
                        )
                    } else {
                        // Every other state, and a newUpdateAvailable status lacking a description
                        // or version, reports UpToDate.
                        log.info("FWUpdate finished update ")
                        UpToDate(device)
                    }
                }
                collector.emit(fwCheckResult)
            }
            // A null receiver state still emits, with a null VolumeControlState, rather than
            // skipping the value.
            4 -> {
                val collector = primary as FlowCollector<Any?>
                val magicReceiverState = value as MagicReceiverState?
                val node = secondary as MultiRoomNode
                val volumeControlState = if (magicReceiverState != null) {
                    // The limit is passed only when hasVolumeLimit is set, e.g. a limit of 80 with
                    // hasVolumeLimit false becomes null; tertiary is cast only on this path.
                    VolumeControlState(
                        tertiary as Token,
                        true,
                        magicReceiverState.volume,
                        magicReceiverState.volumeStep,
                        magicReceiverState.muted,
                        if (magicReceiverState.hasVolumeLimit) {
                            magicReceiverState.volumeLimit
                        } else {
                            null
                        },
                        false,
                    )
                } else {
                    null
                }
                collector.emit(UiSpeakerVolumeState(node, volumeControlState))
            }
            // The view model's label is read per value, so a changed label applies to later screen
            // contents.
            5 -> {
                val collector = primary as FlowCollector<Any?>
                val content = value as ScreenContent
                val label = (secondary as BrowseViewModel).label
                collector.emit(
                    Content(
                        label,
                        tertiary as SearchSpec,
                        content
                    )
                )
            }
            // Emits Unit for every connection state after the side effects, including states
            // matching neither check below.
            6 -> {
                val collector = primary as FlowCollector<Any?>
                val connectionState = value as ConnectionState
                Logger.tree.debug("NEW STATE $connectionState")
                if (connectionState == StandbyState) {
                    val viewModel = secondary as ConnectViewModel
                    // Resets the UI to an empty scan list before scanning restarts.
                    viewModel.setBleConnectionState(BleConnectionState.BluetoothScan(emptyList()))
                    val client = tertiary as SpeakerOnboardingClient
                    // Cancelling the previous job first keeps repeated StandbyState values from
                    // leaving several combined flows running.
                    viewModel.job?.cancel(null)
                    // Polls the client every 15 seconds and merges it with the network updates.
                    val polling = PollingFlow(intervalChannel(15000L).receiveAsFlow(), client, 3)
                        .catch(FlowErrorHandler(7))
                    // Stored in viewModel.job so a later StandbyState or Disconnected can cancel
                    // it; it runs in viewModelScope, not in the collecting coroutine.
                    viewModel.job = combine(
                        polling,
                        viewModel.networks.onEach(ScanAction(client, 19)),
                        ScanResultHandler(viewModel),
                    ).launchIn(viewModel.viewModelScope)
                }
                if (connectionState is Disconnected) {
                    val viewModel = secondary as ConnectViewModel
                    // Precondition: speaker must be set when Disconnected arrives, or the !!
                    // throws NullPointerException out of emit.
                    val speaker = viewModel.speaker!!
                    viewModel.setBleConnectionState(DiscoveryTimeout(speaker, connectionState.cause))
                    // Stops any running scan after the timeout state carrying the disconnect cause
                    // is set.
                    viewModel.job?.cancel(null)
                }
                collector.emit(Unit)
            }
            // Both account names are used only when both are non-null, e.g. a first name alone
            // falls back to the profile name, or "-" if that is null too.
            7 -> {
                val collector = primary as FlowCollector<Any?>
                // An empty or null Optional falls back to the profile name.
                val optional = value as Optional<UserAccountInfo>?
                val info = optional?.orElse(null)
                val firstName = info?.firstName
                val lastName = info?.lastName
                val string = if (firstName != null && lastName != null) {
                    "$firstName $lastName"
                } else {
                    (secondary as UserProfile).name ?: "-"
                }
                // Always emits a present Optional, even for an empty input.
                collector.emit(
                    Optional.of(
                        UserShortDetails(
                            tertiary as String,
                            string,
                        )
                    )
                )
            }
            // Drops consecutive values with equivalent keys; secondary holds the previous key
            // across calls and tertiary is the downstream.
            8 -> {
                val distinctFlow = primary as DistinctFlowImpl<Any?>
                // The key is computed for every value, including ones that get dropped.
                val key = distinctFlow.keySelector(value)
                val previousKey = secondary as Ref.ObjectRef<Any?>
                // Emits only when the key differs from the previous one.
                if (previousKey.element === NULL || !distinctFlow.areEquivalent(previousKey.element, key)) {
                    // NULL means no key stored yet, so the first value always passes; e.g. keys 1,
                    // 1, 2 emit the first and third values.
                    previousKey.element = key
                    (tertiary as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Runs downstream.emit with the value in the stored context, updating thread
                // context with the precomputed elements, without dispatching to another thread.
                withContextUndispatched(
                    primary as CoroutineContext,
                    value,
                    secondary as Any,
                    tertiary as suspend (Any?) -> Unit
                )
            }
        }
    }
}

/*
 * A FlowCollector whose index chooses one of two jobs. Index 0 takes a Boolean. It calls ac.b0_2.N
 * when the Boolean and the controller's b() are both true, and ac.b0_2.H otherwise. Any other
 * index turns each SpeakerPowerState into a PowerUiState. It checks whether power mode and speaker
 * status agree, whether the state is moving into or out of standby, and which message or follow-up
 * flow fits the mode. It then emits the result to the controller, used as a downstream collector,
 * in the same coroutine.
 */
package app.speaker.control

import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import data.SpeakerRepository
import flows.FlowMapper
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import session.SpeakerSession
import speakermodel.PowerMode
import speakermodel.SpeakerPowerState
import speakermodel.SpeakerTarget
import speakerui.MappedFlow
import speakerui.PowerMessages
import speakerui.PowerUiState
import util.FlowUtils

class SpeakerPowerCollector(
    private val controller: Any?,
    private val target: Any?,
    private val viewModel: Any?,
    private val speakerState: Any?,
    private val settings: Any?,
    private val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val b = value as Boolean
                val isOverlayEnabled = b
                // controller.b() is only checked when the flag is true; a false flag goes straight
                // to H.
                if (isOverlayEnabled && (controller as c0.j2_2).b()) {

                    ac.b0_2.N(
                        target as e2.a0_2, controller, (viewModel as e0.u0_2).k(), speakerState as e2.o_2, settings as e2.s_2
                    )

                } else ac.b0_2.H(controller as c0.j2_2)
                return
            }

            else -> {
                val collector = controller as FlowCollector<Any?>
                val state = value as SpeakerPowerState

                Logger.tree.log("speakerPowerState $state")
                val power = state.power
                // The STANDBY fallback affects only the reported mode. A null power still leads to
                // the MISSING_STATE result below.
                val status = power ?: PowerMode.STANDBY
                val speakerStatus = state.status

                // Power mode and speaker status agree with each other
                val shouldNotify = if (power != null && speakerStatus != null) {
                    (power != PowerMode.STANDBY && speakerStatus != ApiKefSpeakerStatus.standby) ||
                        (power == PowerMode.STANDBY && speakerStatus == ApiKefSpeakerStatus.standby)
                } else {
                    false
                }

                val result = if (power != null && speakerStatus != null) {
                    val updating = state.isUpdating()
                    val currentPower = state.power
                    val previousStatus = state.previousStatus
                    val previousPower = state.previousPower
                    // When both values are known, switching is the exact opposite of shouldNotify:
                    // one side reports standby and the other does not.
                    val switching = (currentPower != PowerMode.STANDBY && speakerStatus == ApiKefSpeakerStatus.standby) ||
                        (currentPower == PowerMode.STANDBY && speakerStatus != ApiKefSpeakerStatus.standby)
                    // A mismatch, with no update in progress, after both previous values were
                    // standby gets FROM_STANDBY. The next branch gives TO_STANDBY when neither
                    // previous value was standby. Mixed previous values, or an update in progress,
                    // fall through to the per-mode choice.
                    if (!updating && previousPower == PowerMode.STANDBY &&
                        previousStatus == ApiKefSpeakerStatus.standby && switching
                    ) {
                        PowerUiState(status, target as SpeakerTarget, shouldNotify, kotlin.jvm.internal.l_2.I(PowerMessages.FROM_STANDBY))
                    } else if (!state.isUpdating() && previousPower != PowerMode.STANDBY &&
                        previousStatus != ApiKefSpeakerStatus.standby && switching
                    ) {
                        PowerUiState(status, target as SpeakerTarget, shouldNotify, kotlin.jvm.internal.l_2.I(PowerMessages.TO_STANDBY))
                    } else {
                        // The branch depends on enum position. Ordinal 0 gets DEFAULT_MODE. 1 gets
                        // the session powerFlow, mapped and debounced by 200 ms. 2 gets a flow
                        // over the repository updates. Later ordinals get a message from s.f_2.
                        // Reordering PowerMode changes which branch each mode takes.
                        when (status.ordinal) {
                            0 -> PowerUiState(
                                status, target as SpeakerTarget, shouldNotify,
                                kotlin.jvm.internal.l_2.I(PowerMessages.DEFAULT_MODE)
                            )

                            1 -> {
                                val speakerTarget = target as SpeakerTarget
                                val powerFlow = (speakerState as SpeakerSession).powerFlow
                                val debounced = FlowUtils.debounce(MappedFlow(powerFlow, 0), 200L)
                                PowerUiState(status, speakerTarget, shouldNotify, MappedFlow(debounced, 1))
                            }

                            2 -> {
                                val speakerTarget = target as SpeakerTarget
                                val updates = (settings as SpeakerRepository).updates.asFlow()
                                PowerUiState(status, speakerTarget, shouldNotify, FlowMapper(updates, 29))
                            }

                            else -> PowerUiState(
                                status, target as SpeakerTarget, shouldNotify,
                                kotlin.jvm.internal.l_2.I(s.f_2(status, 23))
                            )
                        }
                    }
                } else {
                    // Without both power and status, the result has a null mode and notify false.
                    PowerUiState(null, target as SpeakerTarget, false, kotlin.jvm.internal.l_2.I(PowerMessages.MISSING_STATE))
                }
                collector.emit(result)
                return
            }
        }
    }
}

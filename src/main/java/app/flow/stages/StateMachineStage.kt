/*
 * Adapts values from upstream flows before passing them to a wrapped collector, with one
 * StateMachineStage per mapping chosen by an integer case number. Each emitted value is cast to
 * the type its case expects, then it is converted, filtered out, or rethrown as an exception
 * before it reaches the delegate. The cases cover speaker state, connection state, discovery
 * results, image sizes and equalizer data. The stage keeps no state of its own, so the same
 * instance can be reused for every emission.
 */
package app.flow.stages

import androidx.compose.ui.geometry.Size
import coil.size.Dimension
import coil.size.Size as CoilSize
import app.speaker3.AssociatedBle
import discovery.DiscoveryEvent
import app.speaker3.DiscoveryStartFailed
import app.speaker3.DiscoveryStarted
import app.speaker3.DiscoveryStopped
import app.speaker3.ServiceFound
import app.speaker3.ServiceLost
import app.speaker3.SpeakerOnNetwork
import app.speaker3.WifiState
import app.equalizer3.EqSettingsManager
import app.nortevia.DeviceFeature
import app.gatt.ActivePhase
import app.gatt.ConnectedPhase
import app.gatt.ConnectingPhase
import gatt.ConnectionState
import gatt.DisconnectedState
import app.gatt.DisconnectingPhase
import gatt.GattEvent
import gatt.GattValue
import app.gatt.IdlePhase
import gatt.ServiceRetry
import helpers.asHolderOrNull
import helpers.featureQueryOf
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import logging.LogUtils
import playback.PlaybackState
import app.data.EqProfileEntity
import app.bluetooth.DiscoveredSpeaker
import speaker.EmptyState
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import speaker.SpeakerDisconnectedState
import app.speaker5.SpeakerState
import app.ble.wifi.Disconnected
import app.ble.wifi.ModeState
import app.ble.wifi.StandbyState
import support.hasFeature
import text.StringUtils

/**
 * Forwards each value to [delegate], transformed or filtered as selected by [caseIndex].
 */
public class StateMachineStage(
    public val delegate: FlowCollector<Any?>,
    public val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Dispatches on caseIndex and casts first, so a value of the wrong type fails with
     * ClassCastException. A case that returns early drops that value, and any index above 28 falls
     * to the else branch.
     */
    override suspend fun emit(result: Any?) {
        when (caseIndex) {
            0 -> {
                // One subtype emits its a payload and two others rethrow theirs, so collection
                // ends with that exception. The fourth always throws IllegalStateException.
                when (val it = result as j0_2) {
                    is j_2 -> throw it.a
                    is i_2 -> throw it.a
                    is b_2 -> delegate.emit(it.a)
                    is k0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }

            1 -> {
                // A null second element drops the pair instead of emitting null.
                val second = (result as Pair<*, *>).second; second ?: return
                delegate.emit(second)
            }

            // Converts a Compose size to a Coil size, for example 99.5 x 0.6 becomes Pixels(100) x
            // Pixels(1).
            2 -> {
                result as Size
                val data = when {
                    // Unspecified is checked before the size test so that it maps to ORIGINAL
                    // instead of being dropped.
                    result == Size.Unspecified -> CoilSize.ORIGINAL
                    // If either side is below 0.5 or NaN, the comparison fails and the value is
                    // dropped.
                    result.width >= 0.5 && result.height >= 0.5 -> CoilSize(
                        when {
                            // An infinite width becomes Undefined instead of overflowing
                            // roundToInt.
                            result.width.isInfinite() || result.width.isNaN() -> Dimension.Undefined
                            else -> Dimension.Pixels(result.width.roundToInt())
                        },
                        when {
                            result.height.isInfinite() || result.height.isNaN() -> Dimension.Undefined
                            else -> Dimension.Pixels(result.height.roundToInt())
                        }
                    )

                    else -> null
                }
                data ?: return
                delegate.emit(data)
            }

            // Only IdlePhase or a DisconnectedState passes through. Null and every other state are
            // skipped.
            3 -> {
                result as ConnectionState?
                if (result == IdlePhase || result is DisconnectedState) {
                    delegate.emit(result)
                }
            }

            4 -> {
                result as Number
                // toInt truncates, so 10.7 passes as 10, but the original number is emitted, not
                // the truncated int.
                val int = result.toInt()
                if (int == 13 || int == 10) delegate.emit(result)
            }

            5 -> {
                result as GattEvent?
                val data = (result as? GattValue)?.value; data ?: return
                delegate.emit(data)
            }

            6 -> {
                result as SpeakerState

                // Emits the result of getSpeakerConnection() when a holder exists, and null
                // otherwise. Cases 17, 19 and else emit speakerConnection itself instead.
                asHolderOrNull(result)?.let {
                    delegate.emit(it.speakerConnection?.getSpeakerConnection())
                } ?: delegate.emit(null)
            }

            7 -> {
                // The name is null when the scan has no scan record.
                val scan = result as ServiceRetry
                delegate.emit(
                    DiscoveredSpeaker(
                        scan,
                        scan.result.scanRecord?.deviceName,
                        scan.result.device.address
                    )
                )
            }

            8 -> {
                result as ConnectionState
                LogUtils.log("peripheral state $result")
                // The when has no else branch, so it must cover every ConnectionState and compile
                // errors flag any new state.
                val data = when (result) {
                    ActivePhase -> StandbyState.ACTIVE
                    ConnectingPhase -> ModeState.CONNECTING
                    ConnectedPhase -> ModeState.CONNECTED
                    DisconnectingPhase -> ModeState.DISCONNECTING
                    is DisconnectedState -> Disconnected(null)
                    IdlePhase -> StandbyState.IDLE
                }
                delegate.emit(data)
            }

            9 -> delegate.emit(StringUtils.bytesToString(result as ByteArray))
            10 -> {
                if (result as Boolean) delegate.emit(result)
            }

            // DiscoveryStarted and unknown events are swallowed. A failed start throws, which ends
            // the collection.
            11 -> when (val it = result as DiscoveryEvent) {
                is DiscoveryStarted -> Unit
                is ServiceFound -> delegate.emit(it)
                is ServiceLost -> delegate.emit(it)
                is DiscoveryStopped -> delegate.emit(it)
                is DiscoveryStartFailed -> throw RuntimeException("Something wrong with discovery start service ${it.serviceType} error code: '${it.errorCode}'")
                else -> Unit
            }

            12 -> {
                val items = result as List<DiscoveredSpeaker>
                val associatedBle = mutableListOf<AssociatedBle>()
                // Speakers without a name are left out, and an empty list is still emitted.
                items.forEach { scanResult ->
                    val name = scanResult.name
                    if (name != null) {
                        val association = AssociatedBle(name = name, address = scanResult.macAddress)
                        associatedBle.add(association)
                    }
                }
                delegate.emit(associatedBle)
            }

            // Emits the inverse of the incoming flag.
            13 -> delegate.emit(!(result as Boolean))
            14 -> delegate.emit((result as WifiState).isConnected)
            // Emits true only for a disconnected or empty speaker state.
            15 -> delegate.emit(
                when (result as SpeakerState) {
                    is SpeakerDisconnectedState, is EmptyState -> true
                    else -> false
                }
            )

            16 -> delegate.emit((result as WifiState).isConnected)
            17 -> asHolderOrNull(result as SpeakerState)?.let { delegate.emit(it.speakerConnection) }
                ?: delegate.emit(null)

            18 -> delegate.emit((result as SpeakerDevice?)?.deviceStatus)
            19 -> asHolderOrNull(result as SpeakerState)?.let { delegate.emit(it.speakerConnection) }
                ?: delegate.emit(null)

            20 -> delegate.emit(
                (result as List<SpeakerOnNetwork>).map { discoveredSpeaker ->
                    discoveredSpeaker.speakerName
                })

            21 -> delegate.emit((result as SpeakerDevice?)?.deviceStatus)
            22 -> delegate.emit((result as SpeakerDevice?)?.deviceInfo)
            // Emits true when a connection exists, false when it is null.
            23 -> delegate.emit((result as SpeakerConnection?) != null)
            24 -> delegate.emit((result as PlaybackState?)?.source)
            // Looks up the EqSettingsManager in the connection's scope. A null connection emits
            // null.
            25 -> delegate.emit((result as SpeakerConnection?)?.getScope()?.get<EqSettingsManager>())
            26 -> delegate.emit((result as List<EqProfileEntity>).map { it.toEqProfile() })
            27 -> {
                // A null manager emits null without restoring anything.
                val restored = (result as EqSettingsManager?)?.restoreDspSettings()
                delegate.emit(restored)
            }

            28 -> delegate.emit(
                (result as SpeakerDevice?)?.let { device ->
                    val query = featureQueryOf(device)
                    // Emits true when the device lacks the EQ_PROFILE feature, and null when there
                    // is no device.
                    !hasFeature(DeviceFeature.EQ_PROFILE, query.capabilities, query.model)
                })

            else -> delegate.emit(asHolderOrNull(result as SpeakerState)?.speakerConnection)
        }
    }
}

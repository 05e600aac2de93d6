/*
 * Reshapes each value that reaches one downstream FlowCollector, using the integer index fixed at
 * construction to choose the mapping. Each emit casts the incoming value to the type that index
 * expects, derives a result (a projection of a speaker connection, a presence flag, a chosen alarm
 * or timer, a speed-test history list, and so on) and forwards it to delegate. The only state is
 * the constructor-supplied delegate and index. The caller must pair each index with a flow of the
 * matching type, because a mismatch fails at the cast with a ClassCastException.
 */
package app.bluetooth.ui

import app.dratero.DateHeaderItem
import app.dratero.SpeedTestHistoryItem
import app.network.DownloadSpeed
import app.network.HistoryState
import app.network.NetworkConnectionType
import app.network.NetworkSection
import app.network.SpeedTestResult
import app.network.TestSubjectInfo
import app.network.WifiBand24GHz
import app.network.WifiBand36GHz
import app.network.WifiBand5GHz
import app.network.WifiBand60GHz
import app.network.WifiBand6GHz
import app.network.WiredConnection
import app.network.WirelessConnection
import api.events.SpeedTestService
import com.dravovex.connect.R
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.bluetooth.ApiBluetoothState
import app.media.Resource
import app.alarm2.AlarmComparator
import app.alarm2.AlertsAlarmComparator
import kotlinx.coroutines.flow.FlowCollector
import app.profile.Presentation
import app.settings2.SectionHeaderItem
import app.settings2.SettingItem
import app.settings2.SingleLineAndValueLineItem
import app.settings2.SpacerItem
import app.settings2.StreamingQualityState
import app.speaker3.WifiState
import app.ui.helpers2.connectedOrNull
import wi.AlarmState
import wi.SleepTimerState
import x5.toAlerts
import app.data.SpeedLogEntity
import app.data.SpeedTestEntity
import app.data.SpeedTestWithLogs
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerState
import java.time.LocalDateTime
import kotlin.math.abs

/**
 * The index picks one branch for the whole life of the object, and delegate takes Any? so each
 * branch can emit a different type.
 */
internal class IndexedEmitter<T>(
    private val delegate: FlowCollector<Any?>,
    private val index: Int,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Silences the warnings for casts to generic types such as List<KefAlarm> and Pair, which
        // the runtime cannot check beyond the raw class.
        @Suppress("UNCHECKED_CAST")
        when(index) {
            0 -> {
                // The state is only cast, never read, so every state yields the same list.
                value as ApiBluetoothState
                // Each spacer gets its own id, counted up from '0'
                var idChar = '0'
                // Post-increment hands out "0" for the first spacer and "1" for the second.
                val nextId = { (idChar++).toString() }
                delegate.emit(
                    listOf<SettingItem>(
                        SpacerItem(nextId()),
                        SectionHeaderItem(R.string.preferences_category_bluetooth_connection),
                        SpacerItem(nextId()),
                        SingleLineAndValueLineItem(
                            Resource(R.string.preference_bluetooth_enable_pairing),
                            0,
                            null,
                            EnablePairingAction,
                            true,
                        ),
                    ),
                )
            }
            // A null connection emits null rather than failing.
            1 -> delegate.emit((value as SpeakerConnection?)?.api)
            2 -> delegate.emit((value as SpeakerConnection?)?.api)
            // Only the second element of the pair is forwarded.
            3 -> delegate.emit((value as Pair<Any?, Any?>).second)
            // Any non-null value emits true.
            4 -> delegate.emit(value != null)
            5 -> delegate.emit((value as SpeakerConnection?)?.deviceState?.speakerStatus)
            6 -> delegate.emit((value as SpeakerConnection?)?.deviceState?.bluetoothState)
            7 -> delegate.emit(value != null)
            8 -> delegate.emit((value as List<*>).isNotEmpty())
            // Emits null when there is no connection or no deviceState.
            9 -> delegate.emit((value as SpeakerConnection?)?.deviceState?.let { StreamingQualityState(it.audioQuality) })
            // The reading is stamped with the time it passes through here, not when it was
            // measured.
            10 -> delegate.emit(
                DownloadSpeed(
                    LocalDateTime.now(),
                    value as Double,
                ),
            )

            11 -> delegate.emit((value as Presentation).dummyWellKnown(null))
            // Emits null when the speaker is not connected or has no scope.
            12 -> delegate.emit(
                (value as SpeakerState).connectedOrNull()?.connection?.scope
                    ?.a(null, SpeedTestService::class, null) as SpeedTestService?
            )
            // Any status other than inProgress, including null, gives false.
            13 -> delegate.emit(value == ApiKefSpeedTestStatus.inProgress)
            14 -> {
                val speed = value as DownloadSpeed?
                // Readings of (almost) zero are skipped
                if (speed == null || abs(speed.value) > 0.000001F) {
                    delegate.emit(value)
                }
            }

            // A null record emits null; otherwise one test and its logs become a HistoryState.
            15 -> delegate.emit((value as SpeedTestWithLogs?)?.run {
                HistoryState(
                    testSubjectInfo = speedTest.let {
                        val connection = when (it.networkConnection) {
                            NetworkConnectionType.wired -> WiredConnection
                            NetworkConnectionType.wifi24GHz -> WifiBand24GHz
                            NetworkConnectionType.wifi36GHz -> WifiBand36GHz
                            NetworkConnectionType.wifi5GHz -> WifiBand5GHz
                            NetworkConnectionType.wifi6GHz -> WifiBand6GHz
                            NetworkConnectionType.wifi60GHz -> WifiBand60GHz
                            // A missing connection type is shown the same as wireless.
                            null, NetworkConnectionType.wireless -> WirelessConnection
                        }
                        TestSubjectInfo(
                            false,
                            it.speakerModel,
                            it.speakerName,
                            NetworkSection(it.network, connection),
                        )
                    },
                    result = speedTest.let { speedTest: SpeedTestEntity ->
                        SpeedTestResult(
                            finalDownloadSpeed = speedTest.downloadSpeed,
                            packetLoss = speedTest.packetLoss,
                            ping = speedTest.ping,
                            startDateTime = speedTest.date.toLocalDateTime(),
                            measurements = logs.map { s: SpeedLogEntity ->
                                DownloadSpeed(
                                    s.date.toLocalDateTime(),
                                    s.downloadSpeed
                                )
                            }
                        )
                    }
                )
            })

            // The ten newest tests are taken before grouping, so an older day may be cut short.
            // groupBy keeps first-seen order, so days run newest first, each header followed by
            // its tests newest first: for three tests today and two yesterday the result is [today
            // header, 3 items, yesterday header, 2 items].
            16 -> delegate.emit((value as List<SpeedTestWithLogs>).sortedByDescending { it.speedTest.date }
                .take(10)
                .groupBy { it.speedTest.date.toLocalDate() }
                .flatMap { (date, list) ->
                    listOf(DateHeaderItem(date)) + list.sortedByDescending { it.speedTest.date }
                        .map { SpeedTestHistoryItem(it) }
                })

            17 -> delegate.emit(value != null)
            18 -> delegate.emit(value != null)
            19 -> delegate.emit((value as SpeakerConnection?)?.player)
            20 -> delegate.emit((value as SpeakerConnection?)?.player)
            21 -> delegate.emit((value as SpeakerConnection?)?.player)

            // Sorting first means the snoozed alarm that AlarmComparator ranks highest wins; null
            // if none is snoozed.
            22 -> delegate.emit(
                (value as List<KefAlarm>).sortedWith(AlarmComparator).firstOrNull {
                    it.state == AlarmState.snoozed
                },
            )

            // Takes the first ringing alarm in list order, unsorted; null if none.
            23 -> delegate.emit(
                (value as List<KefAlarm>).firstOrNull {
                    it.state == AlarmState.ringing
                },
            )

            24 -> delegate.emit((value as ApiAlertsList).toAlerts().alarms.sortedWith(AlertsAlarmComparator))
            25 -> delegate.emit((value as WifiState).isConnected)
            26 -> delegate.emit((value as Presentation?) != null)
            27 -> delegate.emit((value as SpeakerState).connectedOrNull()?.connection)
            // Picks the first timer that is both of type "sleep-timer" and active, or null.
            28 -> delegate.emit(
                (value as ApiAlertsList).toAlerts().timers.find {
                    it.type == "sleep-timer" && it.state == SleepTimerState.active
                }
            )

            else -> delegate.emit(value != null)
        }
    }
}

package app.zenbeno

import app.nortevia.DeviceFeature
import app.settings2.SettingsState
import app.settings3.DoNotDisturbSettings
import app.settings3.ScheduleFeatures
import app.settings3.SpeakerSettingsFeatures
import app.settings3.SpeakerSettingsState
import app.settings3.SubwooferSystem
import app.speaker5.SpeakerDevice
import app.ui4.DeviceStateHolder
import app.util.isFeatureSupported
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

/**
 * The connected speaker's preference values, one list per change: [settings] reads them when
 * collected, again whenever the speaker reports a change to one of them, and again on each value
 * of refreshes. A value the speaker has not answered yet is null, so one missing path does not
 * hold back the others.
 */
class SpeakerSettingsSource(devices: DeviceStateHolder, refreshes: Flow<Int>, power: Flow<ApiKefSpeakerStatus?>) {
    @OptIn(ExperimentalCoroutinesApi::class)
    val settings: Flow<List<Any?>?> = combine(devices.firmwareFlow, refreshes) { connection, _ -> connection?.speakerSettings }
        .flatMapLatest { speaker ->
            if (speaker == null) flowOf(null) else combine(
                listOf(
                    speaker.standbyMode.flow, speaker.wakeUpSource.flow, speaker.autoSwitchToTV.flow,
                    speaker.frontPanelDisabled.flow, speaker.disableFrontStandbyLED.flow, speaker.startupTone.flow,
                    power, speaker.cableMode.flow, speaker.masterChannelMode.flow, speaker.usbCharging.flow,
                    speaker.subwooferForceOn.flow, speaker.subwooferForceOnKW1.flow,
                ).map { it.onStart { emit(null) } }
            ) { it.toList() }
        }
}

/**
 * The values of [SpeakerSettingsSource.settings] as the screen binds them; null until the speaker
 * has answered every value the screen can't do without. The LED value is the speaker's
 * "disable standby LED" flag, which the screen shows inverted.
 */
fun List<Any?>?.toSpeakerSettings(): SettingsState? {
    val values = this ?: return null
    return SettingsState(
        apiStandbyMode = values[0] as? ApiStandbyMode ?: return null,
        apiWakeUpSource = values[1] as? ApiWakeUpSource ?: return null,
        autoSwitchToTV = values[2] as Boolean?,
        frontPanelLock = values[3] as? Boolean ?: return null,
        standbyLed = values[4] as Boolean?,
        startupTone = values[5] as? Boolean ?: return null,
        speakerInStandby = values[6] == ApiKefSpeakerStatus.standby,
        cableMode = values[7] as? CableMode ?: return null,
        masterChannel = values[8] as? MasterChannelMode ?: return null,
        usbCharging = values[9] as Boolean?,
        subwooferForceOn = values[10] as Boolean?,
        subwooferForceOnKW1 = values[11] as Boolean?,
    )
}

/** Connected while the speaker answers; without an answer the last settings stay shown. */
fun SpeakerSettingsState.update(settings: SettingsState?): SpeakerSettingsState =
    copy(connected = settings != null, settings = settings ?: this.settings)

/**
 * The preferences [device] offers: the subwoofer ones as isFeatureSupported decides for its model
 * and firmware, the others on every speaker.
 */
fun speakerSettingsFeatures(device: SpeakerDevice): SpeakerSettingsFeatures {
    val model = device.model
    val firmware = device.firmwareVersion
    val known = true
    val layout = when (model.model) {
        SpeakerModel.LSX2,
        SpeakerModel.LSX2LT -> R.layout.view_hint_cable_mode_lsxii
        SpeakerModel.LS60W,
        SpeakerModel.LS50W2,
        SpeakerModel.Unknown -> R.layout.view_hint_cable_mode
    }
    return SpeakerSettingsFeatures(
        autoSwitchToTV = known,
        settingTopPanelLockEnable = known,
        doNotDisturb = DoNotDisturbSettings(known, known),
        settingUsbCharging = known,
        subwooferSystem = SubwooferSystem(
            isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP, model, firmware),
            isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP_KW1, model, firmware)
        ),
        scheduleFeatures = ScheduleFeatures(known, known),
        cableMode = known,
        cableModeHint = layout
    )
}

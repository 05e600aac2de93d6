/*
 * Bundles one speaker's volume settings into a VolumeSettingsViewModel built from VolumeSettings
 * over the given ApiClient and EventQueue, and exposes their combined state. The view model is
 * built once at construction, so the isInAppMode choices are fixed for the session's life. The
 * state flow is shared in the caller's scope and starts as null. It stops its upstream five
 * seconds after the last collector goes.
 */
package app.sync

import app.api.ApiClient
import app.device.DeviceSchedule
import app.events.EventQueue
import app.speaker.VolumeSettings
import app.settings2.VolumeSettingsViewModel
import app.result2.Ok
import app.stream.ConstantStreamSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class DeviceSession(
    val deviceName: String,
    apiClient: ApiClient,
    val deviceClient: EventQueue,
    compatHelper: DeviceSchedule,
    scope: CoroutineScope
) {

    // Devices without compat support get fixed defaults instead of the live settings.
    val volumeStore = VolumeSettings(apiClient, deviceClient).run {
        // Maximum volume, limit, volume, mute and step always come live from VolumeSettings. Each
        // reset and per-input default setting is live only when isInAppMode is true; otherwise the
        // on/off ones are a constant Ok(false) and the levels a constant Ok(0).
        VolumeSettingsViewModel(
            maximumVolumeSetting,
            volumeLimitSetting,
            volumeSetting,
            muteSetting,
            volumeStepSetting,
            if (compatHelper.isInAppMode()) resetStandbyVolumeSetting else ConstantStreamSource(
                Ok(false)
            ),
            if (compatHelper.isInAppMode()) resetDefaultVolumeLevelSetting else ConstantStreamSource(
                Ok(0)
            ),

            if (compatHelper.isInAppMode()) advancedStandbyDefaultVolumeSetting else ConstantStreamSource(
                Ok(false)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeWifiSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeBluetoothSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeTvSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeOpticalSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeCoaxialSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeAnalogueSetting else ConstantStreamSource(
                Ok(0)
            ),
            if (compatHelper.isInAppMode()) defaultVolumeUsbSetting else ConstantStreamSource(
                Ok(0)
            ),
        )
    }

    /**
     * Readers of state.value see null until a subscriber has started the flow and the first
     * combined value has arrived.
     */
    val state = volumeStore.combineSettings().stateIn(scope, SharingStarted.WhileSubscribed(5000), null)
}

/*
 * Sends one analytics event that describes all of a speaker's current settings, with any values
 * the caller has just changed taking the place of the live ones. reportSettings takes the first
 * firmwareFlow value and wraps its device state and control fields in DeviceSettings. It then
 * collects their current values through VolumeFlowCombiner into one AnalyticsSettingsState, maps
 * each setting to a fixed string and puts the twelve strings into one parameter bundle under
 * "speaker_setting_update". It suspends, and it returns without sending anything when the
 * connection, its device state, its control or the combined state is missing.
 */
package app.settings2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import app.analytics.AnalyticsParams
import app.firebase.FirebaseServices
import app.logging.Logger
import app.sync.VolumeFlowCombiner
import app.ui4.DeviceStateHolder
import app.volume.VolumeResetMode
import kotlinx.coroutines.flow.first

class SpeakerSettingsAnalytics(private val repository: DeviceStateHolder) {
    /**
     * Every parameter defaults to null, which means the speaker's own value is used, so a caller
     * passes only the setting it is changing.
     */
    suspend fun reportSettings(
        streamBitrate: KefStreamBitrate? = null,
        cableSetup: CableMode? = null,
        maximumVolume: Int? = null,
        masterChannel: MasterChannelMode? = null,
        standbyMode: ApiStandbyMode? = null,
        wakeUpSource: ApiWakeUpSource? = null,
        topPanelLock: Boolean? = null,
        volumeSensitivity: Short? = null,
        volumeLimit: Boolean? = null,
        resetMode: VolumeResetMode? = null,
        subwooferForceOn: Boolean? = null,
        autoSwitchToTV: Boolean? = null,
    ) {
        // Only the first emission is awaited, so the report reflects a single snapshot; a null at
        // any of these three steps ends the call silently.
        val speakerConnection = repository.firmwareFlow.first() ?: return
        val deviceState = speakerConnection.deviceState ?: return
        val control = speakerConnection.control ?: return


        // The fields come from two sources: the streaming, cable, channel, standby, wake-up,
        // panel, subwoofer and HDMI settings from deviceState, and the volume-related ones from
        // control.
        val defaultSettings = DeviceSettings(
            streamingQuality = deviceState.streamingQuality,
            cableMode = deviceState.cableMode,
            maximumVolume = control.maximumVolume,
            masterChannel = deviceState.masterChannel,
            standbyMode = deviceState.standbyMode,
            secondWakeupSource = deviceState.secondWakeupSource,
            topPanelLock = deviceState.topPanelLock,
            volumeSensitivity = control.volumeSensitivity,
            volumeLimit = control.volumeLimit,
            subwooferForceOn = deviceState.subwooferForceOn,
            autoSwitchToHdmi = deviceState.autoSwitchToHdmi,
            resetStandbyVolume = control.resetStandbyVolume,
            advancedResetStandbyVolume = control.advancedResetStandbyVolume,
        )

        // Combines the current values of all speaker settings into one state
        val settings = VolumeFlowCombiner(
            arrayOf(
                defaultSettings.streamingQuality.asFlow(),
                defaultSettings.cableMode.asFlow(),
                defaultSettings.maximumVolume.asFlow(),
                defaultSettings.masterChannel.asFlow(),
                defaultSettings.standbyMode.asFlow(),
                defaultSettings.secondWakeupSource.asFlow(),
                defaultSettings.topPanelLock.asFlow(),
                defaultSettings.volumeSensitivity.asFlow(),
                defaultSettings.volumeLimit.asFlow(),
                defaultSettings.subwooferForceOn.asFlow(),
                defaultSettings.autoSwitchToHdmi.asFlow(),
                defaultSettings.resetStandbyVolume.asFlow(),
                defaultSettings.advancedResetStandbyVolume.asFlow(),
            ),
            1,
        ).first() as AnalyticsSettingsState?

        Logger.log("Analytics settings $settings")
        // The state is logged before this check, so a null result still appears in the log.
        settings ?: return

        // Values passed by the caller take precedence over the speaker's current ones
        val audioQuality = streamBitrate ?: settings.streamBitrate
        val cableMode = cableSetup ?: settings.cableMode
        val maxVolume = maximumVolume ?: settings.maximumVolume
        val primarySpeakerChannel = masterChannel ?: settings.masterChannel
        // If only standbyMode = ApiStandbyMode.Standby60min is passed, standby_mode is sent as
        // "60", and every other parameter comes from the combined speaker state.
        val standby = standbyMode ?: settings.standbyMode
        val secondWakeupSource = wakeUpSource ?: settings.secondWakeupSource
        val panelLock = topPanelLock ?: settings.topPanelLock
        val sensitivity = volumeSensitivity ?: settings.volumeSensitivity
        val limit = volumeLimit ?: settings.volumeLimit
        val volumeResetMode = resetMode ?: settings.volumeResetMode
        val subwoofer = subwooferForceOn ?: settings.subwooferForceOn
        val autoSwitch = autoSwitchToTV ?: settings.autoSwitchToHdmi

        // None of these when blocks has an else branch, so a new constant in any of these types
        // stops compilation until a string is chosen for it.
        val convertedStreamingQuality = when (audioQuality) {
            KefStreamBitrate.Low -> {
                "low"
            }

            KefStreamBitrate.Normal -> {
                "normal"
            }

            KefStreamBitrate.High -> {
                "high"
            }

            KefStreamBitrate.HiFi -> {
                "hifi"
            }
        }

        val convertedCableMode = when (cableMode) {
            CableMode.Wired -> {
                "wired"
            }

            CableMode.Wireless -> {
                "wireless"
            }
        }

        val convertedMasterChannel = when (primarySpeakerChannel) {
            MasterChannelMode.Left -> {
                "left"
            }

            MasterChannelMode.Right -> {
                "right"
            }

            MasterChannelMode.LeftRight -> {
                "leftright"
            }
        }

        // Standby times are sent as minute counts, and StandbyNone is sent as "never".
        val convertedStandbyTime = when (standby) {
            ApiStandbyMode.Standby20min -> {
                "20"
            }

            ApiStandbyMode.Standby30min -> {
                "30"
            }

            ApiStandbyMode.Standby60min -> {
                "60"
            }

            ApiStandbyMode.StandbyNone -> {
                "never"
            }
        }

        // Some labels differ from the constant names: Standby becomes "none", Wireless becomes
        // "bluetooth", Coaxial becomes "coax" and Analog becomes "aux".
        val convertedSecondWakeupSource = when (secondWakeupSource) {
            ApiWakeUpSource.Standby -> {
                "none"
            }

            ApiWakeUpSource.Wireless -> {
                "bluetooth"
            }

            ApiWakeUpSource.Tv -> {
                "tv"
            }

            ApiWakeUpSource.Optical -> {
                "optical"
            }

            ApiWakeUpSource.Coaxial -> {
                "coax"
            }

            ApiWakeUpSource.Analog -> {
                "aux"
            }

            ApiWakeUpSource.Usb -> {
                "usb"
            }
        }
        val convertedTopPanelLock = if (panelLock) "on" else "off"
        val convertedVolumeLimit = if (limit) "on" else "off"
        // A null reset mode is reported the same as Off, so the event cannot tell the two apart.
        val convertedResetMode = when (volumeResetMode) {
            null,
            VolumeResetMode.Off -> "off"

            VolumeResetMode.Default -> "default"
            VolumeResetMode.Advanced -> "advanced"
        }
        // Here null stays distinct as "unavailable" and is not folded into "off".
        val convertedSubwooferForceOn = when (subwoofer) {
            true -> "on"
            false -> "off"
            null -> "unavailable"
        }

        val convertedAutoSwitchToTV = when (autoSwitch) {
            true -> "on"
            false -> "off"
            null -> "unavailable"
        }

        val analytics: FirebaseAnalytics = FirebaseServices.getAnalytics()
        val params = AnalyticsParams(2).apply {
            param("audio_quality", convertedStreamingQuality)
            param("cable_mode", convertedCableMode)
            // Numeric settings are sent as their toString() text, not as numbers.
            param("max_volume", maxVolume.toString())
            param("primary_speaker_channel", convertedMasterChannel)
            param("standby_mode", convertedStandbyTime)
            param("second_wakeup_source", convertedSecondWakeupSource)
            param("top_panel_lock", convertedTopPanelLock)
            param("volume_sensitivity", sensitivity.toString())
            param("volume_limit", convertedVolumeLimit)
            param("reset_volume_mode", convertedResetMode)

            param("subwoofer_force_on", convertedSubwooferForceOn)
            param("auto_switch_to_TV", convertedAutoSwitchToTV)
        }
        // Every call uses the same event name, and no parameter says which setting changed; the
        // event carries only the resulting values.
        analytics.a(params.bundle as Bundle, "speaker_setting_update")
    }

}

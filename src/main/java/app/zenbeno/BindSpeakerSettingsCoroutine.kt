/*
 * Copies one SpeakerSettingsState onto the ZenbeNo settings views, taking each row's visibility,
 * checked state and selected button from the settings and the connected flag. The standby-mode and
 * wake-up-source button groups are rebuilt on every call. Their unselected buttons get click
 * listeners that launch in the fragment's view lifecycle scope and pass the chosen value to a
 * StandbyModeChangeJob or ShowWakeUpDialog built from fragment.visibilityHelper. The footer is
 * bound last because its visibility depends on the two subwoofer rows.
 */
package app.zenbeno

import android.view.View
import app.compose2.setVisible
import app.settings3.SpeakerSettingsState
import app.ui.binding.ZenbeNoFragmentBinding
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BindSpeakerSettingsCoroutine(private val fragment: ZenbeNoFragment,
                                   private val viewBinding: ZenbeNoFragmentBinding) {
    suspend fun bind(speakerSettingsState: SpeakerSettingsState) {
        val visibilityHelper = fragment.visibilityHelper

        val isConnectedDevice = speakerSettingsState.connected

        // This is set before the null check on settings, so the standby section still follows the
        // connection state when no settings are present.
        viewBinding.standbySection.setVisible(isConnectedDevice)

        // With null settings the method returns here, and every row below keeps whatever state the
        // previous bind left it in.
        val settings = speakerSettingsState.settings ?: return

        // Nulling the mode when disconnected hides the whole standby-mode row below and also keeps
        // standby20Mode false in the cable-mode block.
        val standbyMode = when (isConnectedDevice) {
            true -> settings.apiStandbyMode
            false -> null
        }
        // Built from the raw setting even when disconnected, but it is only reached through the
        // button listeners, and those are set only while connected.
        val standbySettingCallback = StandbyModeChangeJob(visibilityHelper, settings.apiStandbyMode)

        viewBinding.standbyMode.let { standbyMode_viewBinding ->
            standbyMode_viewBinding.root.setVisible(standbyMode != null)

            standbyMode?.let { apiStandbyMode ->
                mapOf(ApiStandbyMode.standby_20mins to standbyMode_viewBinding.standby20Button,
                    ApiStandbyMode.standby_30mins to standbyMode_viewBinding.standby30Button,
                    ApiStandbyMode.standby_60mins to standbyMode_viewBinding.standby60Button,
                    ApiStandbyMode.standby_none to standbyMode_viewBinding.standbyNoneButton,
                ).forEach { (mode, standbyButton) ->
                    standbyButton.setIsSelectedItem(mode == apiStandbyMode)
                    // The selected button has its listener cleared, so tapping it sends nothing.
                    // Listeners are replaced on every bind, so the other buttons always hold the
                    // latest StandbyModeChangeJob.
                    if (mode == apiStandbyMode) {
                        standbyButton.setOnClickListener(null)
                    } else {
                        standbyButton.setOnClickListener {
                            fragment.viewLifecycleOwner.lifecycleScope.launch { standbySettingCallback.emit(mode) }
                        }
                    }
                }
            }
        }


        val wakeUpSource = settings.apiWakeUpSource
        // Holds only usb when usbCharging is exactly true. False or null gives an empty list; for
        // example, usbCharging = null yields listOf().
        val allowedWakeUpSources = settings.usbCharging.takeIf(true::equals)?.let {
            listOf(ApiWakeUpSource.usb)
        }.orEmpty()

        viewBinding.secondWakeupSource.let { secondWakeupSourceBinding ->
            val activeWakeUpSource = when (isConnectedDevice) {
                true -> wakeUpSource
                false -> null
            }
            val onWakeUpSelected = ShowWakeUpDialog(visibilityHelper, wakeUpSource)

            secondWakeupSourceBinding.secondWakeupContainer.setVisible(activeWakeUpSource != null)
            secondWakeupSourceBinding.secondWakeupTitle.isEnabled = true

            activeWakeUpSource?.let { apiWakeUpSource ->
                mapOf(ApiWakeUpSource.bluetooth to secondWakeupSourceBinding.bluetoothButton,
                    ApiWakeUpSource.tv to secondWakeupSourceBinding.tvButton,
                    ApiWakeUpSource.optical to secondWakeupSourceBinding.opticalButton,
                    ApiWakeUpSource.coaxial to secondWakeupSourceBinding.coaxialButton,
                    ApiWakeUpSource.usb to secondWakeupSourceBinding.usbButton,
                    ApiWakeUpSource.analog to secondWakeupSourceBinding.analogButton,
                    ApiWakeUpSource.wakeup_default to secondWakeupSourceBinding.defaultButton,
                ).forEach { (source, sourceButton) ->
                    sourceButton.setIsSelectedItem(source == apiWakeUpSource)
                    // A source found in allowedWakeUpSources is disabled. With usbCharging true,
                    // the usb button is disabled and the other six stay enabled; otherwise all
                    // seven are enabled.
                    sourceButton.isEnabled = allowedWakeUpSources.contains(source).not()
                    if (source == apiWakeUpSource) {
                        sourceButton.setOnClickListener(null)
                    } else {
                        sourceButton.setOnClickListener {
                            fragment.viewLifecycleOwner.lifecycleScope.launch { onWakeUpSelected(source) }
                        }
                    }
                }
            }
        }

        viewBinding.autoSwitchToTv.let { autoSwitchToTv_viewBinding ->
            val value = settings.autoSwitchToTV

            // A null setting hides the row. A non-null one shows the row only while connected and
            // sets fifthView's checked state from the value. The standby LED, USB charging and
            // subwoofer rows follow the same rule.
            value?.let {
                autoSwitchToTv_viewBinding.root.setVisible(isConnectedDevice)
                autoSwitchToTv_viewBinding.fifthView.isChecked = it
            } ?: run {
                autoSwitchToTv_viewBinding.root.setVisible(false)
            }
        }

        // Unlike the rows around it, this row's visibility is never touched here; only the checked
        // state follows frontPanelLock.
        viewBinding.topPanelLock.let { topPanelLock_viewBinding ->
            topPanelLock_viewBinding.fifthView.isChecked = settings.frontPanelLock
        }

        viewBinding.standbyLed.let { standbyLed_viewBinding ->
            val value = settings.standbyLed

            value?.let {
                standbyLed_viewBinding.root.setVisible(isConnectedDevice)
                // The checked state is the inverse of standbyLed, so standbyLed = true leaves the
                // row unchecked.
                standbyLed_viewBinding.fifthView.isChecked = it.not()
            } ?: run {
                standbyLed_viewBinding.root.setVisible(false)
            }
        }

        viewBinding.startupTone.let { startupTone_viewBinding ->
            startupTone_viewBinding.fifthView.isChecked = settings.startupTone
        }

        viewBinding.cableMode.let { cableMode_viewBinding ->
            var standby20Mode = standbyMode == ApiStandbyMode.standby_20mins
            // True only for a connected speaker in standby with the 20-minute mode. For example,
            // standby_20mins with speakerInStandby true hides the cable-mode row; any other mode
            // shows it when the features allow it.
            standby20Mode = standby20Mode && settings.speakerInStandby && isConnectedDevice

            // Shown again once the speaker leaves eco standby, but only where the model offers
            // cable mode, as SpeakerSettingsBinder decides from the same features.
            cableMode_viewBinding.root.setVisible(
                !standby20Mode && speakerSettingsState.speakerSettingsFeatures?.cableMode == true)
            cableMode_viewBinding.fourthView.isEnabled = true
            // Checked only for CableMode.wired; any other mode leaves it unchecked.
            cableMode_viewBinding.fifthView.isChecked = settings.cableMode == CableMode.wired
        }

        viewBinding.masterChannel.let { masterChannel_viewBinding ->
            val value = when (settings.masterChannel) {
                // left and right get their own subtitles, and any other value falls to the
                // left-and-right subtitle.
                MasterChannelMode.left -> R.string.settings_inverse_speakers_subtitle_left
                MasterChannelMode.right -> R.string.settings_inverse_speakers_subtitle_right
                else -> R.string.settings_inverse_speakers_subtitle_leftright
            }
            // Only left checks the switch, so right and the combined mode both show unchecked and
            // differ only in their subtitle.
            val value2 = settings.masterChannel == MasterChannelMode.left

            masterChannel_viewBinding.thirdView.setText(value)
            masterChannel_viewBinding.fifthView.isChecked = value2
        }

        viewBinding.usbCharging.let { usbCharging_viewBinding ->
            val value = settings.usbCharging

            value?.let {
                usbCharging_viewBinding.root.setVisible(isConnectedDevice)
                usbCharging_viewBinding.fifthView.isChecked = it
            } ?: run {
                usbCharging_viewBinding.root.setVisible(false)
            }
        }

        viewBinding.subwooferForceOn.let { subwooferForceOn_viewBinding ->
            val value = settings.subwooferForceOn

            value?.let {
                subwooferForceOn_viewBinding.root.setVisible(isConnectedDevice)
                subwooferForceOn_viewBinding.fifthView.isChecked = it
            } ?: run {
                subwooferForceOn_viewBinding.root.setVisible(false)
            }

        }

        val forceOnKW1Enabled = settings.subwooferForceOn == true

        viewBinding.subwooferForceOnKw1.let { subwooferForceOnKW1_viewBinding ->
            val subwooferSystem = speakerSettingsState.speakerSettingsFeatures?.subwooferSystem

            when {
                // The KW1 row is considered only when subwooferForceOn is true and the features
                // report forceOnKw1. In that case it follows the same null-hides rule; otherwise
                // it is set GONE.
                forceOnKW1Enabled && subwooferSystem != null && subwooferSystem.forceOnKw1 -> {
                    val forceOnKw1 = settings.subwooferForceOnKW1
                    forceOnKw1?.let {
                        subwooferForceOnKW1_viewBinding.root.setVisible(isConnectedDevice)
                        subwooferForceOnKW1_viewBinding.fifthView.isChecked = forceOnKw1
                    } ?: run {
                        subwooferForceOnKW1_viewBinding.root.setVisible(false)
                    }
                }

                else -> {
                    subwooferForceOnKW1_viewBinding.root.visibility = View.GONE
                }
            }
        }

        viewBinding.footer.let {
            // This must run after both subwoofer rows are bound, because it reads their current
            // visibility through VisibilityHelper.anyVisible.
            it.firstView.visibility = if (VisibilityHelper.anyVisible(viewBinding.subwooferForceOnKw1.root,
                    viewBinding.subwooferForceOn.root)) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Lays one features snapshot onto the ZenbeNo screen in a fixed order. Section titles and flat
 * dividers come first, then the input-source buttons, then each feature-gated toggle row followed
 * by the divider that depends on it, and last the subwoofer group. Every bound row forwards its
 * toggle callback to the fragment's toggleListener, tagged with a SpeakerItemToggle. Divider
 * visibility is read back from rows already set in this pass, so moving a row's block below its
 * divider makes that divider use the previous snapshot's state.
 */
package app.zenbeno

import android.animation.LayoutTransition
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.settings3.ZenbeNoScreenFeatures
import app.ui.binding.ZenbeNoFragmentBinding
import com.dravovex.connect.R
import inputsource.ContentKey

/**
 * Binds one ZenbeNoScreenFeatures snapshot to the views. Each optional row gets its
 * visibility set in both branches, so a later snapshot with fewer features hides rows an earlier
 * one showed.
 */
class SpeakerSettingsBinder(
  private val fragment: ZenbeNoFragment,
  private val viewBinding: ZenbeNoFragmentBinding) {

  fun bind(collectedItem: ZenbeNoScreenFeatures) {
    val settingsFeatures = collectedItem.speakerSettingsFeatures
    // Captured once per bind; each row lambda passes its SpeakerItemToggle and the row's callback
    // argument to it.
    val clickListener = fragment.toggleListener
    with(viewBinding) {
      powerSaverSectionTitle.titleView.setText(R.string.preferences_category_power_saver)
      doNotDisturbSectionTitle.titleView.setText(R.string.preferences_category_do_not_disturb)
      // Each divider root is flattened to zero elevation, and all but speakerSystemDivider have
      // their line hidden; their root visibility is decided further down.
      powerSaverDivider.root.elevation = 0f
      powerSaverDivider.dividerView.hide()
      doNotDisturbDivider.root.elevation = 0f
      doNotDisturbDivider.dividerView.hide()
      speakerSystemSectionTitle.titleView.setText(R.string.preferences_category_speaker_system_options)
      speakerSystemDivider.root.elevation = 0f
      autoSwitchDivider.root.elevation = 0f
      autoSwitchDivider.dividerView.hide()
      cableModeDivider.root.elevation = 0f
      cableModeDivider.dividerView.hide()
      usbChargingDivider.root.elevation = 0f
      usbChargingDivider.dividerView.hide()
      subwooferSystemSectionTitle.titleView.setText(R.string.preferences_subwoofer_speaker_system_options)
      subwooferDivider.root.elevation = 0f
      subwooferDivider.dividerView.hide()
      // The info icon opens a message dialog whose OK button has no listener, so it only
      // dismisses; the click listener is set again on every bind.
      secondWakeupSource.wakeupSourceInfo.setOnClickListener {
        MaterialAlertDialogBuilder(fragment.requireContext()).setMessage(R.string.wakeup_source_info_message).setPositiveButton(R.string.ok_label, null).show()
      }
      with(secondWakeupSource) {
        val inputSourceFeatures = collectedItem.inputSourceFeatures
        // Each ContentKey maps to at most one button, and keys without a button fall to the empty
        // else. A null inputSourceFeatures hides all six buttons.
        for (wakeUpSource in ContentKey.values()) {
          when(wakeUpSource) {
            ContentKey.BLUETOOTH ->
              bluetoothButton.isVisible = inputSourceFeatures?.let {
                it.bluetoothAvailable
              } ?: false
            ContentKey.TV ->
              tvButton.isVisible = inputSourceFeatures?.tvAvailable ?: false
            ContentKey.OPTICAL ->
              opticalButton.isVisible = inputSourceFeatures?.opticalAvailable ?: false
            ContentKey.COAXIAL ->
              coaxialButton.isVisible = inputSourceFeatures?.coaxAvailable ?: false
            ContentKey.ANALOG ->
              analogButton.isVisible = inputSourceFeatures?.auxAvailable ?: false
            ContentKey.USB ->
              usbButton.isVisible = inputSourceFeatures?.usbAvailable ?: false
            else -> {}
          }
        }
      }
      // A null speakerSettingsFeatures counts as every flag false, so this row and each gated row
      // below is hidden.
      if (settingsFeatures != null && settingsFeatures.autoSwitchToTV) {
        autoSwitchToTv.bindSettingsItem(
          R.string.settings_auto_switch_to_hdmi_title,
          R.string.settings_auto_switch_to_hdmi_subtitle,
          R.layout.view_hint_auto_switch_to_hdmi) { clickListener(SpeakerItemToggle.AUTO_SWITCH_TO_HDMI, it) }
        autoSwitchToTv.root.isVisible = true
      } else {
        autoSwitchToTv.root.isVisible = false
      }
      // subwooferForceOn is updated only at the end of bind, so its visibility here is whatever
      // the previous bind left; secondWakeupSource's root visibility is not set in this method.
      autoSwitchDivider.root.isVisible = isAnyViewVisible(
        autoSwitchToTv.root,
        secondWakeupSource.root,
        subwooferForceOn.root
      )
      // Standby LED and startup tone each feed two dividers, because powerSaverDivider and
      // doNotDisturbDivider both count them.
      if (settingsFeatures != null && settingsFeatures.doNotDisturb.standbyLedEnabled) {
        standbyLed.bindSettingsItem(
          R.string.settings_standby_led_title,
          R.string.settings_standby_led_subtitle,
          null) { clickListener(SpeakerItemToggle.STANDBY_LED, it) }
        standbyLed.root.isVisible = true
      } else {
        standbyLed.root.isVisible = false
      }
      if (settingsFeatures != null && settingsFeatures.doNotDisturb.startupToneEnabled) {
        startupTone.bindSettingsItem(
          R.string.settings_startup_tone_title,
          R.string.settings_startup_tone_subtitle,
          null) { clickListener(SpeakerItemToggle.STARTUP_TONE, it) }
        startupTone.root.isVisible = true
      } else {
        startupTone.root.isVisible = false
      }
      powerSaverDivider.root.isVisible = isAnyViewVisible(
        startupTone.root, standbyLed.root
      )
      if (settingsFeatures != null && settingsFeatures.settingTopPanelLockEnable) {
        topPanelLock.bindSettingsItem(
          R.string.settings_top_panel_title,
          R.string.settings_top_panel_subtitle,
          null) { clickListener(SpeakerItemToggle.TOP_PANEL_LOCK, it) }
        topPanelLock.root.isVisible = true
      } else {
        topPanelLock.root.isVisible = false
      }
      // Shown if any of the three rows is visible; for example, only topPanelLock enabled shows
      // this divider while powerSaverDivider stays hidden.
      doNotDisturbDivider.root.isVisible = isAnyViewVisible(
        topPanelLock.root, standbyLed.root, startupTone.root)
      if (settingsFeatures != null && settingsFeatures.cableMode) {
        // Unlike the fixed hint layouts of other rows, the cable-mode hint comes from the
        // snapshot's cableModeHint.
        cableMode.bindSettingsItem(
          R.string.settings_cable_mode_title,
          R.string.settings_cable_mode_subtitle,
          settingsFeatures.cableModeHint) { clickListener(SpeakerItemToggle.CABLE_MODE, it) }
        cableMode.root.isVisible = true
      } else {
        cableMode.root.isVisible = false
      }
      // masterChannel visibility is not changed in this method, so its current state counts
      // here.
      cableModeDivider.root.isVisible = isAnyViewVisible(
        masterChannel.root, cableMode.root
      )
      // Bound on every snapshot without any feature check.
      masterChannel.bindSettingsItem(
        R.string.settings_inverse_speakers_title,
        R.string.settings_inverse_speakers_subtitle_right,
        null) { clickListener(SpeakerItemToggle.InverseSpeakers, it) }
      // usbChargingDivider follows this single row directly instead of going through
      // isAnyViewVisible.
      if (settingsFeatures != null && settingsFeatures.settingUsbCharging) {
        usbCharging.bindSettingsItem(
          R.string.settings_usb_charging_title,
          R.string.settings_usb_charging_subtitle,
          R.layout.view_hint_usb_charging) { clickListener(SpeakerItemToggle.USB_CHARGING, it) }
        usbCharging.root.isVisible = true
        usbChargingDivider.root.isVisible = true
      } else {
        usbCharging.root.isVisible = false
        usbChargingDivider.root.isVisible = false
      }

      // sw group
      val ssSection = subwooferSystemSectionTitle.root
      val ssDivider = subwooferDivider.root
      val ssEnable = subwooferForceOnKw1
      val ssForceOn = subwooferForceOn
      val subState = settingsFeatures?.subwooferSystem
      // Gated by anyForceOn; inside the gate, each row is first shown and then decided again by
      // its own flag. Example: forceOn true and forceOnKw1 false shows the title, the force-on row
      // and the divider, and hides the kw1 row. With both flags false, only the title stays
      // visible.
      if(subState != null && subState.anyForceOn) {
        ssSection.isVisible = true
        ssForceOn.root.isVisible = true
        ssEnable.root.isVisible = true
        ssDivider.isVisible = true
        if(subState.forceOn) {
          ssForceOn.bindSettingsItem(
            R.string.settings_subwoofer_force_on_title,
            R.string.settings_subwoofer_force_on_subtitle,
            R.layout.view_hint_subwoofer_force_on) { clickListener(SpeakerItemToggle.DORMANT_MODE, it) }
          ssForceOn.root.isVisible = true
        } else {
          ssForceOn.root.isVisible = false
        }

        if(subState.forceOnKw1) {
          ssEnable.bindSettingsItem(
            R.string.settings_kw1_wakeup_mode_title,
            R.string.settings_kw1_wakeup_mode_subtitle,
            R.layout.view_hint_subwoofer_force_on_kw1) { clickListener(SpeakerItemToggle.DORMANT_MODE_KW1, it) }
          ssEnable.root.isVisible = true
        } else {
          ssEnable.root.isVisible = false
        }

        // Overrides the true set above, hiding the divider when neither row passed its flag check.
        ssDivider.isVisible = isAnyViewVisible(ssForceOn.root, ssEnable.root)
      } else {
        ssSection.isVisible = false
        ssForceOn.root.isVisible = false
        ssEnable.root.isVisible = false
        ssDivider.isVisible = false
      }

      // Changing Layout transition
      val transition = LayoutTransition()
      sectionsContainer.layoutTransition = transition
    }
  }
}

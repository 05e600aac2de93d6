/*
 * Each property is a getter over one field of the generated binding, so it returns whatever that
 * field holds when it is called and keeps no state of its own. The normal list and the expert list
 * share many names: Balance, BassExtension, KW1, SubCount, SubwooferModel, TrebleTrimV1/V2,
 * Settings and SubSettingGroup. Each such pair has the same binding type, so code written for a
 * row of one list can take the matching row of the other. Only the expert list has
 * PhaseCorrection, SubPolarity, HighPassFreq and LowPassFreq, and only the normal list has
 * WhereIsSpeaker and SpeakerSubwooferBalance.
 */
package app.equalizer

import android.widget.LinearLayout
import app.ui.binding.BalanceRowBinding
import app.ui.binding.ButtonFlipperBinding
import app.ui.binding.CategoryBinding
import app.ui.binding.DetailScreenBinding
import app.ui.binding.FrameBinding
import app.ui.binding.SettingsScreenBinding
import app.ui.binding.SliderValueBinding
import app.ui.binding.SwitchRowBinding
import app.ui.binding.ToggleButtonsBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.ValueSliderBinding

/*
 * DetailScreenBinding and SettingsScreenBinding bind the normal and the expert EQ setting lists
 * (normal_eq_setting_list.xml and expert_eq_setting_list.xml, included in fragment_equalizer.xml)
 * under generic field names. These give each field the name of the view id it was bound from.
 */

val DetailScreenBinding.normalBalance: BalanceRowBinding get() = header
val DetailScreenBinding.normalBassExtension: ButtonFlipperBinding get() = card
/**
 * normalDeskSetting and normalWallSetting are ValueSliderBinding, while expertDeskMode and
 * expertWallMode are SliderValueBinding, so the desk and wall rows cannot go through the same code
 * in both lists.
 */
val DetailScreenBinding.normalDeskSetting: ValueSliderBinding get() = switchRow
val DetailScreenBinding.normalDeskSettingGroup: LinearLayout get() = container
/**
 * Dividers are paired with rows in the string order of their names, not their numeric order:
 * Divider1 gets settingRowOne, Divider10 gets settingRowTwo, Divider11 gets settingRowThree and
 * Divider2 gets settingRowFour, up to Divider9 on settingRowEleven.
 */
val DetailScreenBinding.normalDivider1: FrameBinding get() = settingRowOne
val DetailScreenBinding.normalDivider10: FrameBinding get() = settingRowTwo
val DetailScreenBinding.normalDivider11: FrameBinding get() = settingRowThree
val DetailScreenBinding.normalDivider2: FrameBinding get() = settingRowFour
val DetailScreenBinding.normalDivider3: FrameBinding get() = settingRowFive
val DetailScreenBinding.normalDivider4: FrameBinding get() = settingRowSix
val DetailScreenBinding.normalDivider5: FrameBinding get() = settingRowSeven
val DetailScreenBinding.normalDivider6: FrameBinding get() = settingRowEight
val DetailScreenBinding.normalDivider7: FrameBinding get() = settingRowNine
val DetailScreenBinding.normalDivider8: FrameBinding get() = settingRowTen
val DetailScreenBinding.normalDivider9: FrameBinding get() = settingRowEleven
val DetailScreenBinding.normalKW1: SwitchRowBinding get() = item
val DetailScreenBinding.normalSettings: LinearLayout get() = container2
val DetailScreenBinding.normalSpeakerSubwooferBalance: ValueSliderBinding get() = switchRow2
val DetailScreenBinding.normalSubCount: ButtonFlipperBinding get() = card2
val DetailScreenBinding.normalSubSettingGroup: LinearLayout get() = container3
/**
 * normalSubStereo and normalWhereIsSpeaker are both ToggleButtonsBinding, while in the expert list
 * only expertSubwooferChannel has that type.
 */
val DetailScreenBinding.normalSubStereo: ToggleButtonsBinding get() = footer
val DetailScreenBinding.normalSubStereoGroup: LinearLayout get() = container4
val DetailScreenBinding.normalSubwooferGain: ValueSliderBinding get() = switchRow3
val DetailScreenBinding.normalSubwooferModel: ToolbarBinding get() = volumeSection
/**
 * The V1 and V2 treble trims are two distinct sliders (switchRow4 and switchRow5) that exist side
 * by side in the binding, as they also do in the expert list.
 */
val DetailScreenBinding.normalTrebleTrimV1: ValueSliderBinding get() = switchRow4
val DetailScreenBinding.normalTrebleTrimV2: ValueSliderBinding get() = switchRow5
val DetailScreenBinding.normalWallSetting: ValueSliderBinding get() = switchRow6
val DetailScreenBinding.normalWhereIsSpeaker: ToggleButtonsBinding get() = footer2

val SettingsScreenBinding.expertBalance: BalanceRowBinding get() = header
val SettingsScreenBinding.expertBassExtension: ButtonFlipperBinding get() = card
val SettingsScreenBinding.expertDeskMode: SliderValueBinding get() = sliderValue
/**
 * The expert list has twelve dividers, paired the same way: Divider1 gets settingRowOne, Divider10
 * to Divider12 get settingRowTwo to settingRowFour, and Divider2 to Divider9 get settingRowFive to
 * settingRowTwelve.
 */
val SettingsScreenBinding.expertDivider1: FrameBinding get() = settingRowOne
val SettingsScreenBinding.expertDivider10: FrameBinding get() = settingRowTwo
val SettingsScreenBinding.expertDivider11: FrameBinding get() = settingRowThree
val SettingsScreenBinding.expertDivider12: FrameBinding get() = settingRowFour
val SettingsScreenBinding.expertDivider2: FrameBinding get() = settingRowFive
val SettingsScreenBinding.expertDivider3: FrameBinding get() = settingRowSix
val SettingsScreenBinding.expertDivider4: FrameBinding get() = settingRowSeven
val SettingsScreenBinding.expertDivider5: FrameBinding get() = settingRowEight
val SettingsScreenBinding.expertDivider6: FrameBinding get() = settingRowNine
val SettingsScreenBinding.expertDivider7: FrameBinding get() = settingRowTen
val SettingsScreenBinding.expertDivider8: FrameBinding get() = settingRowEleven
val SettingsScreenBinding.expertDivider9: FrameBinding get() = settingRowTwelve
/**
 * The high-pass row is a SliderValueBinding and the low-pass row below is a ValueSliderBinding, so
 * the two frequency rows need different handling.
 */
val SettingsScreenBinding.expertHighPassFreq: SliderValueBinding get() = slider
val SettingsScreenBinding.expertKW1: SwitchRowBinding get() = item
val SettingsScreenBinding.expertLowPassFreq: ValueSliderBinding get() = switchRow
/**
 * expertKW1, expertPhaseCorrection and expertSubPolarity are all SwitchRowBinding (item, item2 and
 * item3).
 */
val SettingsScreenBinding.expertPhaseCorrection: SwitchRowBinding get() = item2
val SettingsScreenBinding.expertSettings: LinearLayout get() = container
val SettingsScreenBinding.expertSubCount: ButtonFlipperBinding get() = card2
val SettingsScreenBinding.expertSubGain: ValueSliderBinding get() = switchRow2
val SettingsScreenBinding.expertSubPolarity: SwitchRowBinding get() = item3
val SettingsScreenBinding.expertSubSettingGroup: LinearLayout get() = container2
val SettingsScreenBinding.expertSubwooferChannel: ToggleButtonsBinding get() = footer
val SettingsScreenBinding.expertSubwooferModel: ToolbarBinding get() = volumeSection
/**
 * expertSubwooferOut and expertTitle are the only CategoryBinding fields, and the normal list has
 * none.
 */
val SettingsScreenBinding.expertSubwooferOut: CategoryBinding get() = toggleRow
val SettingsScreenBinding.expertTitle: CategoryBinding get() = toggleRow2
val SettingsScreenBinding.expertTrebleTrimV1: ValueSliderBinding get() = switchRow3
val SettingsScreenBinding.expertTrebleTrimV2: ValueSliderBinding get() = switchRow4
val SettingsScreenBinding.expertWallMode: SliderValueBinding get() = sliderValue2

/*
 * Binds an equalizer profile's detail screen from an EqRealState. It reads the profile, item,
 * feature flags and value matrix, then fills each setting widget: desk placement, wall distance,
 * room treble, bass extension, balance, subwoofer count, channel, KW1, model, gain and
 * speaker/subwoofer balance. Each widget gets its range from the matrix and its current value from
 * profile.dspInfo. User changes go to action objects that carry the listener, item, profile and a
 * numeric code. The companion holds the shared formatters and the bass-extension order, plus
 * static helpers that set default-profile and main-settings visibility on a DefaultProfileHolder.
 */
package app.equalizer

import android.view.View
import androidx.core.view.isVisible
import balancecontrol.bindBalance
import balancecontrol.setBalance
import choices.bindChoices
import choices.selectChoice
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.equalizer.model.getSpeakerSubBalancePos
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import common.ConstraintTrackingAction
import actions.SpeakerBalanceAction
import app.ui.binding.DefaultProfileHolder
import app.ui.binding.DetailScreenBinding
import distance.bindRangeSlider
import distance.setRangeValue
import app.state.EqRealState
import labels.SliderValueLabelUpdater
import listeners.SliderStopAction
import options.bindOptions
import options.selectOption
import options.toTextItem
import settings.HintClickListener
import app.settings2.SettingSliderLabels
import settings.SliderChangeAction
import settings.SliderLabelUpdater
import sliders.bindLabeledSlider
import sliders.setLabeledValue
import switches.bindSwitch
import switches.setSwitchChecked
import widgets.bindSelector
import widgets.resolveText
import widgets.setSliderListeners
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlin.math.round

/**
 * Apart from viewModel the binder keeps no state, so each bindEqProfile call binds the widgets
 * again from the state it is given.
 */
class EqSettingsBinder(val viewModel: EqViewModel) {
  /**
   * Every widget is bound first (labels, range, listeners) and only then given its stored value,
   * so the value lands on a widget that already has its bounds and callbacks.
   */
  fun bindEqProfile(binding: DetailScreenBinding, state: EqRealState, listener: EqActionListener) {
    val profile = state.profileState.profile
    val item = state.item
    val features = state.features
    val matrix = state.matrix

    // When desk mode is not offered, the placement selector, its divider and the desk-distance
    // group are hidden and left unbound. Otherwise the distance group shows only while the profile
    // is in desk mode.
    if (features.displayDeskMode) {
      binding.normalWhereIsSpeaker.root.isVisible = true
      binding.normalDivider.root.isVisible = true
      binding.normalDeskSettingGroup.isVisible = profile.dspInfo.deskMode

      binding.normalWhereIsSpeaker.bindOptions(
        R.string.setting_eq_where_is_your_speaker,
        null,
        listOf(R.string.setting_eq_on_a_stand, R.string.setting_eq_on_a_desk),
        listOf(
          SubSettingsVisibilityAction(binding, listener, item, profile, 5),
          ConstraintTrackingAction(binding, this, item, 26)
        )
      )

      // Index 0 is the "on a stand" label and 1 is "on a desk", matching the label order passed to
      // bindOptions just above.
      binding.normalWhereIsSpeaker.selectOption(if (profile.dspInfo.deskMode) 1 else 0)
      val deskMode = matrix.deskMode

      val slider = binding.normalDeskSetting
      // The desk distance range and step come from matrix.deskMode, and the stored distance is
      // applied right after binding.
      slider.bindRangeSlider(
        R.string.setting_eq_distance_table_edge,
        Pair(deskMode.distance.range.min, deskMode.distance.range.max),
        deskMode.distance.range.step,
        SettingSliderLabels(
          null,
          R.string.setting_eq_distance_table_left,
          R.string.setting_eq_distance_table_right
        ),
        distanceFormatter,
        EqSettingAction(listener, item, profile, 29)
      )

      slider.setRangeValue(profile.dspInfo.deskModeSetting, distanceFormatter)
    } else {
      binding.normalWhereIsSpeaker.root.isVisible = false
      binding.normalDivider.root.isVisible = false
      binding.normalDeskSettingGroup.isVisible = false
    }

    val wallMode = matrix.wallMode
    val wallSlider = binding.normalWallSetting
    // Unlike the desk slider, the wall-distance slider is bound whatever the feature flags say.
    wallSlider.bindRangeSlider(
      R.string.setting_eq_distance_from_wall,
      Pair(wallMode.distance.range.min, wallMode.distance.range.max),
      wallMode.distance.range.step,
      SettingSliderLabels(
        null,
        R.string.setting_eq_distance_from_wall_left,
        R.string.setting_eq_distance_from_wall_right
      ),
      distanceFormatter,
      BassExtensionAction(listener, item, profile, 0)
    )

    wallSlider.setRangeValue(profile.dspInfo.wallModeSetting, distanceFormatter)

    // The matrix gives treble either as a list of discrete steps (v1) or as a continuous range
    // (v2). Each widget is shown only when its variant is non-null, so both are hidden when both
    // are null.
    val trebleAmount = matrix.trebleAmount
    val trebleSteps = trebleAmount.v1
    val trebleRange = trebleAmount.v2

    val trebleStepsItem = binding.normalTrebleAmount
    trebleStepsItem.root.isVisible = trebleSteps != null

    val trebleRangeItem = binding.normalTrebleAmountRange
    trebleRangeItem.root.isVisible = trebleRange != null

    if (trebleSteps != null) {
      // Stepped slider: its position is an index into valueList
      val startLabelRes: Int? = R.string.setting_eq_room_damped
      val middleLabelRes: Int? = R.string.setting_eq_room_moderate
      val endLabelRes: Int? = R.string.setting_eq_room_lively
      val hintLayout: Int? = R.layout.view_hint_how_is_your_room
      val onValueChosen = BassExtensionAction(listener, item, profile, 1)
      // valueList must not be empty, because first() and last() below throw on an empty list.
      val valueList = trebleSteps.valueList
      val formatter = roomFormatter
      val firstValue = valueList.first()
      val lastValue = valueList.last()
      val currentValue = trebleStepsItem.currentValue
      val slider = trebleStepsItem.valueSlider
      slider.valueFrom = 0f
      val startLabel = trebleStepsItem.startLabel
      if (startLabelRes != null) {
        startLabel.setText(startLabelRes)
      } else {
        startLabel.text = formatter(trebleStepsItem.root.context, firstValue)
      }
      // The slider runs over indices 0..lastIndex rather than over the values. With five values it
      // spans 0 to 4, and valueList maps a position back to its value.
      slider.valueTo = valueList.lastIndex.toFloat()
      val endLabel = trebleStepsItem.endLabel
      if (endLabelRes != null) {
        endLabel.setText(endLabelRes)
      } else {
        endLabel.text = formatter(trebleStepsItem.root.context, lastValue)
      }
      val middleLabel = trebleStepsItem.middleLabel
      if (middleLabelRes != null) {
        middleLabel.visibility = View.VISIBLE
        trebleStepsItem.middleTick.visibility = View.VISIBLE
        middleLabel.setText(middleLabelRes)
      } else {
        middleLabel.visibility = View.GONE
        trebleStepsItem.middleTick.visibility = View.GONE
      }
      trebleStepsItem.title.setText(R.string.setting_eq_how_is_your_room)
      trebleStepsItem.subtitle.visibility = View.GONE
      val infoButton = trebleStepsItem.itemInfoButton
      if (hintLayout != null) {
        infoButton.isVisible = true
        infoButton.setOnClickListener(HintClickListener(5, hintLayout))
      } else {
        infoButton.isVisible = false
      }
      // The floating current-value label starts hidden. The label updater set up next receives it
      // along with valueList and the formatter.
      currentValue.isVisible = false
      slider.setSliderListeners(
        SliderLabelUpdater(valueList, false, currentValue, formatter, trebleStepsItem, 0),
        SliderChangeAction(onValueChosen, valueList, slider, 0)
      )
      // The stored treble amount has the opposite sign of the slider values
      val trebleValue = profile.dspInfo.trebleAmount * -1
      // An exact match within 1e-6 is used when there is one; otherwise the nearest value by
      // absolute difference is used, and an empty list falls back to 0. Example: valueList [-6,
      // -3, 0, 3, 6] and a stored treble of 2 give trebleValue -2. There is no exact match, so the
      // nearest value is -3 at index 1 and the slider is set to 1.
      val index = valueList.indexOfFirst { abs(it - trebleValue) <= 1e-6f }.takeIf { it >= 0 }
        ?: (valueList.indices.minByOrNull { abs(valueList[it] - trebleValue) } ?: 0)
      slider.value = index.toFloat()
    }

    if (trebleRange != null) {
      val range = trebleRange.range
      // The continuous variant passes no middle value in the Triple but still shows the three room
      // labels and the room hint.
      trebleRangeItem.bindLabeledSlider(
        R.string.setting_eq_how_is_your_room,
        Triple(range.min, null, range.max),
        SettingSliderLabels(R.string.setting_eq_room_damped, R.string.setting_eq_room_moderate, R.string.setting_eq_room_lively),
        range.step,
        false,
        R.layout.view_hint_how_is_your_room,
        roomFormatter,
        BassExtensionAction(listener, item, profile, 2)
      )

      // The stored treble is negated here as well, so both variants show the same sign convention.
      trebleRangeItem.setLabeledValue(profile.dspInfo.trebleAmount * -1, roomFormatter)
    }

    val bassButtons = binding.normalBassExtension
    val bassLabels = listOf(
      R.string.setting_eq_room_size_small,
      R.string.setting_eq_room_size_medium,
      R.string.setting_eq_room_size_large
    )
    // The small, medium and large labels pair with action codes 3, 4 and 5, in the same order as
    // bassExtensions.
    bassButtons.bindChoices(
      R.string.setting_eq_how_large_is_your_room,
      null,
      bassLabels,
      listOf(
        BassExtensionAction(listener, item, profile, 3),
        BassExtensionAction(listener, item, profile, 4),
        BassExtensionAction(listener, item, profile, 5)
      )
    )

    // The choice index is the stored extension's position in bassExtensions: less is 0, standard
    // 1, extra 2. indexOf gives -1 for a value not in that list.
    bassButtons.selectChoice(bassExtensions.indexOf(profile.dspInfo.bassExtension))

    val balance = matrix.balance
    // The balance range comes from matrix.balance. VolumeLabelFormatter gets code 0 for binding
    // and code 1 for setting the value.
    binding.normalBalance.bindBalance(
      R.string.settings_balance_control_subtitle,
      balance.range.min,
      balance.range.max,
      VolumeLabelFormatter(binding, balance, 0),
      EqSettingAction(listener, item, profile, 24)
    )

    binding.normalBalance.setBalance(profile.dspInfo.balance, VolumeLabelFormatter(binding, balance, 1))

    val subwooferButtons = binding.normalSubCount
    val hasSubwoofer = features.displaySubwoofers
    // With displaySubwoofers set the question is a yes/no (action codes 0 and 1). Otherwise it
    // asks for none, one or two subwoofers (codes 2, 3 and 4).
    if (hasSubwoofer) {
      subwooferButtons.bindChoices(
        R.string.setting_eq_do_you_have_a_subwoofer,
        null,
        listOf(R.string.setting_eq_subwoofer_no, R.string.setting_eq_subwoofer_yes),
        listOf(
          SubSettingsVisibilityAction(binding, listener, item, profile, 0),
          SubSettingsVisibilityAction(binding, listener, item, profile, 1)
        )
      )
    } else {
      subwooferButtons.bindChoices(
        R.string.setting_eq_how_many_subwoofer,
        null,
        listOf(
          R.string.setting_eq_subwoofer_none,
          R.string.setting_eq_subwoofer_one,
          R.string.setting_eq_subwoofer_two
        ),
        listOf(
          SubSettingsVisibilityAction(binding, listener, item, profile, 2),
          SubSettingsVisibilityAction(binding, listener, item, profile, 3),
          SubSettingsVisibilityAction(binding, listener, item, profile, 4)
        )
      )
    }

    val subwoofersAllSettings = binding.normalSubSettingGroup
    // All subwoofer settings show for any non-zero count, but the stereo-channel group only for
    // exactly two.
    subwoofersAllSettings.isVisible = profile.dspInfo.subwooferCount != 0 // 0 - No
    binding.normalSubStereoGroup.isVisible = profile.dspInfo.subwooferCount == 2 // 2 - dual

    // The stored count is used directly as the choice index: 0 selects the first choice, 1 the
    // second, 2 the third.
    subwooferButtons.selectChoice(profile.dspInfo.subwooferCount)

    val subwooferDspChannelSelector = binding.normalSubStereo
    subwooferDspChannelSelector.bindOptions(
      R.string.setting_eq_subwoofer_channel,
      R.layout.view_hint_subwoofer_channel,
      listOf(
        R.string.setting_eq_subwoofer_channel_mono,
        R.string.setting_eq_subwoofer_channel_stereo
      ),
      listOf(
        EqSettingAction(listener, item, profile, 25),
        EqSettingAction(listener, item, profile, 26)
      )
    )

    // Index 0 is mono and 1 is stereo, matching the label order above.
    subwooferDspChannelSelector.selectOption(if (profile.dspInfo.subEnableStereo) 1 else 0)

    val speakerModel = matrix.speakerModel
    // kw1 is non-null only when the stored preset is t2 and the speaker model is LSX2LT or LSX2;
    // in every other case null goes to setSwitchChecked.
    val kw1 =
      if (profile.dspInfo.subwooferPreset == SubwooferPreset.t2 && (speakerModel == SpeakerModel.LSX2LT || speakerModel == SpeakerModel.LSX2))
        Kw1SwitchAction(this, 1)
      else null

    binding.normalKW1.bindSwitch(R.string.setting_eq_using_kw1, EqSettingAction(listener, item, profile, 27), R.layout.view_hint_kw1)
    binding.normalKW1.setSwitchChecked(profile.dspInfo.isKW1, kw1)

    val subwooferPreset = matrix.subwooferPreset

    // A preset with no matching SubwooferModel is shown as Custom. The selector shows that model's
    // text, and the collector receives both the preselected model and the matrix's preset data.
    val subwooferPreselectedOption = SubwooferModel.fromPreset(profile.dspInfo.subwooferPreset) ?: SubwooferModel.Custom
    val subwooferPresetHint = binding.normalSubwooferModel
    val hintLayout = R.layout.view_hint_subwoofer_model
    val modelText = subwooferPreselectedOption.toTextItem()
    val context = binding.root.context
    subwooferPresetHint.bindSelector(
      hintLayout,
      modelText.resolveText(context),
      SubwooferModelsCollector(this, subwooferPreselectedOption, subwooferPreset)
    )

    val subwooferGain = matrix.subwooferGain
    // Gain takes only min and max from the matrix. Its step is fixed at 1.0, it gets true for the
    // boolean flag, and it has no hint layout.
    binding.normalSubwooferGain.bindLabeledSlider(
      R.string.setting_eq_subwoofer_speaker_subwoofer_volume,
      Triple(subwooferGain.range.min, null, subwooferGain.range.max),
      SettingSliderLabels(
        R.string.setting_eq_subwoofer_speaker_subwoofer_volume_left,
        R.string.setting_eq_subwoofer_speaker_subwoofer_volume_middle,
        R.string.setting_eq_subwoofer_speaker_subwoofer_volume_right
      ),
      1.0f,
      true,
      null,
      distanceFormatter,
      EqSettingAction(listener, item, profile, 28)
    )

    binding.normalSubwooferGain.setLabeledValue(profile.dspInfo.subwooferGain, distanceFormatter)
    val subwooferSpeakerBalance = matrix.subwooferSpeakerBalance

    val balanceItem = binding.normalSpeakerSubwooferBalance
    // This slider is built by hand. It always starts at 0 and ends at the matrix maxValue, in
    // whole steps of 1.
    val minValue: Number = 0
    val maxValue: Number = subwooferSpeakerBalance.maxValue
    val startLabelRes: Int? = R.string.setting_eq_subwoofer_speaker_subwoofer_balance_speaker
    val endLabelRes: Int? = R.string.setting_eq_subwoofer_speaker_subwoofer_balance_subwoofer
    val balanceHintLayout: Int? = R.layout.view_hint_speaker_subwoofer_balance
    val onBalanceChosen = SpeakerBalanceAction(listener, item, profile, subwooferSpeakerBalance)
    val formatter = balanceFormatter
    val currentValue = balanceItem.currentValue
    val balanceSlider = balanceItem.valueSlider
    balanceSlider.stepSize = 1f
    // toInt() truncates, so a fractional maxValue such as 10.7 gives a slider end of 10.
    balanceSlider.valueFrom = minValue.toInt().toFloat()
    val startLabel = balanceItem.startLabel
    if (startLabelRes != null) {
      startLabel.setText(startLabelRes)
    } else {
      // Both label resources are set above, so these labels come from strings and not from
      // balanceFormatter.
      startLabel.text = formatter(balanceItem.root.context, minValue)
    }
    balanceSlider.valueTo = maxValue.toInt().toFloat()
    val endLabel = balanceItem.endLabel
    if (endLabelRes != null) {
      endLabel.setText(endLabelRes)
    } else {
      endLabel.text = formatter(balanceItem.root.context, maxValue)
    }
    balanceItem.middleLabel.visibility = View.GONE
    balanceItem.middleTick.visibility = View.GONE
    balanceItem.title.setText(R.string.setting_eq_subwoofer_speaker_subwoofer_title)
    balanceItem.subtitle.visibility = View.GONE
    val infoButton = balanceItem.itemInfoButton
    if (balanceHintLayout != null) {
      infoButton.isVisible = true
      infoButton.setOnClickListener(HintClickListener(2, balanceHintLayout))
    } else {
      infoButton.isVisible = false
    }
    currentValue.isVisible = false
    // The first listener keeps the current-value label in step with the slider. SliderStopAction
    // wraps onBalanceChosen, the SpeakerBalanceAction built with the matrix balance data.
    balanceSlider.setSliderListeners(
      SliderValueLabelUpdater(2, currentValue, formatter, balanceItem, false),
      SliderStopAction(13, onBalanceChosen)
    )

    val speakerSubBalancePos = getSpeakerSubBalancePos(profile.dspInfo)
    val positionSlider = binding.normalSpeakerSubwooferBalance.valueSlider
    // A position of -1 from getSpeakerSubBalancePos is shown as 0, the speaker end of the slider.
    val position = if (speakerSubBalancePos == -1) 0 else speakerSubBalancePos
    // Snap the position to the slider's step grid within its range
    val steps = round(position / positionSlider.stepSize)
    // With the step size of 1 set above, snapping only rounds and clamps. A position of 7 stays
    // 7.0, while 15 on a slider ending at 10 becomes 10.0, keeping the value inside the slider's
    // bounds.
    positionSlider.value = (positionSlider.stepSize * steps).coerceIn(positionSlider.valueFrom, positionSlider.valueTo)
  }

  /**
   * Formatters shared by every binding. DecimalFormatSymbols.getInstance() uses the default
   * locale's symbols, such as its decimal separator.
   */
  companion object {
    @JvmField
    val valueFormat = DecimalFormat("0.0#", DecimalFormatSymbols.getInstance())
    @JvmField
    val roundedFormat = DecimalFormat("0.#", DecimalFormatSymbols.getInstance())
    @JvmField
    val roomFormatter = EqValueFormatter.DB_FINE_FORMAT

    @JvmField
    val dimensionFormatter = EqValueFormatter.DB_FORMAT_ALT
    @JvmField
    val percentFormatter = EqValueFormatter.HZ_FORMAT
    @JvmField
    val distanceFormatter = EqValueFormatter.DB_FORMAT_PLAIN
    @JvmField
    val balanceFormatter = EqValueFormatter.EMPTY_FORMAT

    /**
     * The order matters. A value's index here is the bass choice index, which in turn pairs with
     * BassExtensionAction codes 3 to 5.
     */
    @JvmField
    val bassExtensions = listOf(
      BassExtension.less,
      BassExtension.standard,
      BassExtension.extra
    )

    @JvmStatic
    fun setDefaultProfileVisibility(holder: DefaultProfileHolder, isDefaultProfile: Boolean) {
      val defaultProfiles = holder.eqDefaultProfile
      defaultProfiles.isVisible = isDefaultProfile
      val appBar = holder.appBar
      appBar.toolbar.menu.findItem(R.id.renameEqProfile).isVisible = !isDefaultProfile
      appBar.toolbar.menu.findItem(R.id.deleteEqProfile).isVisible = !isDefaultProfile
      // Redraws the toolbar after the menu items change visibility.
      appBar.toolbar.invalidate()
      if (isDefaultProfile) {
        appBar.root.setExpanded(true)
      }
    }

    @JvmStatic
    fun showMainSettings(holder: DefaultProfileHolder) {
      val appBar = holder.appBar
      appBar.root.setExpanded(true)
      appBar.toolbar.menu.setGroupVisible(R.id.eqProfileMenuGroup, false)

      holder.mainSettings.visibility = View.VISIBLE
      holder.profileSettings.visibility = View.INVISIBLE
      holder.profileActions.visibility = View.INVISIBLE
      holder.mainSettingsHeader.visibility = View.VISIBLE
      holder.profileFooter.root.visibility = View.INVISIBLE
    }
  }
}

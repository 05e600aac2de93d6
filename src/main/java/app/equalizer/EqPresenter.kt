/*
 * Draws the equalizer screen from each EqUiState and sends the user's edits back as whole
 * profiles. render records the state and sets which panels show. It then fills either the normal
 * or the expert list from the stored profile and the speaker's EQ format. Every bound control ends
 * in change, which applies an edit to the profile of the last rendered state. When the result
 * differs, change launches the view model's applyProfile. Listeners are cleared or detached before
 * values are set on each render, so redrawing does not feed the drawn values back as edits.
 */
package app.equalizer

import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.state.DefaultMode
import app.state.EmptyState
import app.state.EqUiState
import app.state.FirmwareTooOldState
import app.state.NoConnectionState
import app.state.Real
import app.state.StandbyState
import app.state.State
import app.ui.binding.BalanceRowBinding
import app.ui.binding.ButtonFlipperBinding
import app.ui.binding.SliderValueBinding
import app.ui.binding.SwitchRowBinding
import app.ui.binding.ToggleButtonsBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.ValueSliderBinding
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import java.text.DecimalFormat
import kotlinx.coroutines.launch

/**
 * Renders the EQ screen's state into its views and turns the user's edits into changed profiles
 * for the view model. Only a stored profile can be edited: the speaker's default profile shows the
 * explanation of how to add one instead of the setting lists.
 */
class EqPresenter(private val fragment: EqualizerFragment) {

    /** The state last rendered; edits are applied to its profile. */
    var current: State? = null
        /**
         * Only render sets it, before any view is touched, so an edit made while a state is on
         * screen applies to that state's profile.
         */
        private set

    fun render(uiState: EqUiState) {
        val binding = fragment.binder
        // A UI state that is not a State leaves this null. That hides the profile row, settings
        // list and menu group, disables the chooser, and stops edits in change.
        val state = uiState as? State
        current = state
        // Only a Real profile is editable; the default mode leaves this null.
        val profile = (state?.eqProfile as? Real)?.eqProfile

        // Each message view shows only when the UI state is that exact singleton instance.
        binding.noSpeakerConnectedMessage.isVisible = uiState == NoConnectionState.instance
        binding.speakerFwTooOld.isVisible = uiState == FirmwareTooOldState.instance
        binding.standbyState.root.isVisible = uiState == StandbyState.instance
        binding.disableView.isVisible = uiState == EmptyState.instance
        binding.eqProfile.isVisible = state != null
        binding.profileChooser.isEnabled = state != null
        binding.eqProfileSettingsList.isVisible = state != null
        (binding.eqToolbar.thirdView as? com.google.android.material.appbar.MaterialToolbar)?.menu
            ?.setGroupVisible(R.id.eqProfileMenuGroup, state != null)
        binding.profileTypeExplain.root.isVisible = state?.eqProfile == DefaultMode.instance
        binding.eqDefaultProfile.isVisible = state?.eqProfile == DefaultMode.instance
        // At most one of the two setting lists shows, chosen by isExpertMode; neither shows
        // without a stored profile.
        binding.normalEqSettingList.root.isVisible = profile != null && !profile.isExpertMode
        binding.expertEqSettingList.root.isVisible = profile != null && profile.isExpertMode
        // With nothing editable, the visibility set above is all that is drawn.
        if (state == null || profile == null) return
        if (profile.isExpertMode) renderExpert(state, profile) else renderNormal(state, profile)
    }

    private fun renderNormal(state: State, profile: EqProfile) {
        val list = fragment.binder.normalEqSettingList
        val dsp = profile.dspInfo
        val format = state.eqFormat

        bindBalance(list.normalBalance, dsp.balance, format.balance.data.min, format.balance.data.max)

        list.normalWhereIsSpeaker.root.isVisible = state.eqSettingFeatures.supportDesk
        // Index 0 is on a stand and 1 is on a desk, so picking 1 writes deskMode true.
        bindChoice(list.normalWhereIsSpeaker, R.string.setting_eq_where_is_your_speaker,
            R.string.setting_eq_on_a_stand, R.string.setting_eq_on_a_desk, if (dsp.deskMode) 1 else 0) { index -> change { DspInfoEditor.withDeskMode(it, index == 1) }
        }
        // The distance-to-edge slider shows only when the speaker supports desk mode and the
        // profile has it on.
        list.normalDeskSettingGroup.isVisible = state.eqSettingFeatures.supportDesk && dsp.deskMode
        val desk = format.deskMode.deskModeRange.data
        bindSlider(list.normalDeskSetting, R.string.setting_eq_distance_table_edge, desk.min, desk.max, desk.step,
            dsp.deskModeSetting, ::meters) { value -> change { DspInfoEditor.withVolume(it, value) } }

        val wall = format.wallMode.wallModeRange.data
        bindSlider(list.normalWallSetting, R.string.setting_eq_distance_from_wall, wall.min, wall.max, wall.step,
            dsp.wallModeSetting, ::meters) { value -> change { DspInfoEditor.withWallDistance(it, value) } }

        bindTreble(list.normalTrebleTrimV1, list.normalTrebleTrimV2, state, dsp.trebleAmount)
        bindBassExtension(list.normalBassExtension, dsp.bassExtension)
        bindSubwoofers(list.normalSubCount, list.normalSubwooferModel, state, profile)
        // Subwoofer settings show from one subwoofer up; the stereo choice below needs at least
        // two.
        list.normalSubSettingGroup.isVisible = dsp.subwooferCount > 0

        val gain = format.subwooferGain.data
        bindSlider(list.normalSubwooferGain, R.string.setting_eq_sub_gain_title, gain.min, gain.max, gain.step,
            dsp.subwooferGain, ::decibels) { value -> change { DspInfoEditor.withSubGain(it, value) } }
        bindSwitch(list.normalKW1, R.string.setting_eq_using_kw1, dsp.isKW1) { on ->
            change { it.copy(dspInfo = it.dspInfo.copy(isKW1 = on)) }
        }
        list.normalSubStereoGroup.isVisible = dsp.subwooferCount > 1
        bindChoice(list.normalSubStereo, R.string.setting_eq_subwoofer_channel, R.string.setting_eq_subwoofer_channel_mono,
            R.string.setting_eq_subwoofer_channel_stereo, if (dsp.subEnableStereo) 1 else 0) { index ->
            change { DspInfoEditor.withSubEnableStereo(it, index == 1) }
        }
        list.normalSpeakerSubwooferBalance.root.isVisible = false
    }

    private fun renderExpert(state: State, profile: EqProfile) {
        val list = fragment.binder.expertEqSettingList
        val dsp = profile.dspInfo
        val format = state.eqFormat

        bindBalance(list.expertBalance, dsp.balance, format.balance.data.min, format.balance.data.max)
        bindTreble(list.expertTrebleTrimV1, list.expertTrebleTrimV2, state, dsp.trebleAmount)
        bindBassExtension(list.expertBassExtension, dsp.bassExtension)

        list.expertDeskMode.root.isVisible = state.eqSettingFeatures.supportDesk
        val desk = format.deskMode.deskModeRange.data
        // The switch turns desk mode on or off, and the slider under it, shown only while on, sets
        // the distance.
        bindToggleSlider(list.expertDeskMode, R.string.setting_eq_desk_mode_title, dsp.deskMode, desk.min, desk.max,
            desk.step, dsp.deskModeSetting, ::meters,
            { on -> change { it.copy(dspInfo = it.dspInfo.copy(deskMode = on)) } },
            { value -> change { DspInfoEditor.withVolume(it, value) } })
        val wall = format.wallMode.wallModeRange.data
        bindToggleSlider(list.expertWallMode, R.string.setting_eq_wall_mode_title, dsp.wallMode, wall.min, wall.max,
            wall.step, dsp.wallModeSetting, ::meters,
            { on -> change { it.copy(dspInfo = it.dspInfo.copy(wallMode = on)) } },
            { value -> change { DspInfoEditor.withWallDistance(it, value) } })

        bindSwitch(list.expertPhaseCorrection, R.string.setting_eq_phase_correction_title, dsp.phaseCorrection) { on ->
            change { it.copy(dspInfo = it.dspInfo.copy(phaseCorrection = on)) }
        }
        val highPass = format.highPassMode.highPassSetting.range
        // The high-pass range bounds are cast to Number and widened to Float for the slider, and
        // the profile's frequency is widened too.
        bindToggleSlider(list.expertHighPassFreq, R.string.setting_eq_high_pass_title, dsp.highPassMode,
            (highPass.min as Number).toFloat(), (highPass.max as Number).toFloat(), (highPass.step as Number).toFloat(), dsp.highPassModeFreq.toFloat(), ::hertz,
            { on -> change { it.copy(dspInfo = it.dspInfo.copy(highPassMode = on)) } },
            { value -> change { it.copy(dspInfo = it.dspInfo.copy(highPassModeFreq = value)) } })

        bindSubwoofers(list.expertSubCount, list.expertSubwooferModel, state, profile)
        list.expertSubSettingGroup.isVisible = dsp.subwooferCount > 0
        val lowPass = format.subOutLPFreq.range
        bindSlider(list.expertLowPassFreq, R.string.setting_eq_low_pass_title, (lowPass.min as Number).toFloat(),
            (lowPass.max as Number).toFloat(), (lowPass.step as Number).toFloat(), dsp.subOutLPFreq.toFloat(), ::hertz) { value ->
            change { it.copy(dspInfo = it.dspInfo.copy(subOutLPFreq = value)) }
        }
        val gain = format.subwooferGain.data
        bindSlider(list.expertSubGain, R.string.setting_eq_sub_gain_title, gain.min, gain.max, gain.step,
            dsp.subwooferGain, ::decibels) { value -> change { DspInfoEditor.withSubGain(it, value) } }
        // The switch is on for inverted polarity; turning it off writes normal.
        bindSwitch(list.expertSubPolarity, R.string.setting_eq_sub_polarity_title,
            dsp.subwooferPolarity == SubwooferPolarity.inverted) { inverted ->
            change {
                it.copy(dspInfo = it.dspInfo.copy(
                    subwooferPolarity = if (inverted) SubwooferPolarity.inverted else SubwooferPolarity.normal,
                ))
            }
        }
        bindSwitch(list.expertKW1, R.string.setting_eq_using_kw1, dsp.isKW1) { on ->
            change { it.copy(dspInfo = it.dspInfo.copy(isKW1 = on)) }
        }
        bindChoice(list.expertSubwooferChannel, R.string.setting_eq_subwoofer_channel,
            R.string.setting_eq_subwoofer_channel_mono, R.string.setting_eq_subwoofer_channel_stereo,
            if (dsp.subEnableStereo) 1 else 0) { index -> change { DspInfoEditor.withSubEnableStereo(it, index == 1) } }
    }

    /**
     * Stores the selected profile with the change made by [edit] and writes it to the speaker.
     * Does nothing while no stored profile is shown.
     */
    fun change(edit: (EqProfile) -> EqProfile) {
        // Nothing is sent while the last render showed no Real profile.
        val profile = (current?.eqProfile as? Real)?.eqProfile ?: return
        val changed = edit(profile)
        // An edit that leaves the profile equal to the shown one sends nothing, e.g. re-picking
        // the value already set.
        if (changed == profile) return
        val viewModel = fragment.viewModel
        // The write runs in the view model's scope, so it is not tied to the view that launched
        // it.
        viewModel.viewModelScope.launch { viewModel.applyProfile(changed) }
    }

    /** Sets the treble of the shown profile; the stepped (V1) formats snap to their nearest value. */
    fun changeTreble(value: Float) = change { DspInfoEditor.withTrebleAmount(it, value) }

    private fun bindTreble(stepped: ValueSliderBinding, ranged: ValueSliderBinding, state: State, value: Float) {
        val treble = state.eqFormat.trebleAmount
        // A format may list fixed treble values (V1) or give a range (V2). When it lists values,
        // the stepped slider is used even if a range is also given. Neither row shows when both
        // are missing.
        val steps = treble.v1?.values
        val range = treble.v2?.data
        stepped.root.isVisible = steps != null
        ranged.root.isVisible = steps == null && range != null
        if (steps != null) {
            // The stepped slider moves over the positions of the listed values.
            val index = steps.indices.minByOrNull { kotlin.math.abs(steps[it] - value) } ?: 0
            // The slider runs over positions 0 to size-1 in steps of 1, and its labels show the
            // listed dB value at each position. Release sends that listed value, not the position.
            bindSlider(stepped, R.string.setting_eq_trebble_trim_title, 0f, (steps.size - 1).toFloat(), 1f,
                index.toFloat(), { decibels(steps[it.toInt().coerceIn(steps.indices)]) }) { position ->
                changeTreble(steps[position.toInt().coerceIn(steps.indices)])
            }
        } else if (range != null) {
            bindSlider(ranged, R.string.setting_eq_trebble_trim_title, range.min, range.max, range.step, value,
                ::decibels) { changeTreble(it) }
        }
    }

    private fun bindBassExtension(row: ButtonFlipperBinding, value: BassExtension) {
        // This order must match the three flippers. A value not in the list gives index -1, so no
        // button is highlighted.
        val options = listOf(BassExtension.less, BassExtension.standard, BassExtension.extra)
        row.title.setText(R.string.setting_eq_bass_extension_title)
        bindFlippers(
            listOf(row.btnOneFlipper, row.btnTwoFlipper, row.btnThreeFlipper),
            listOf(row.btnOneDisabled to row.btnOneEnabled, row.btnTwoDisabled to row.btnTwoEnabled,
                row.btnThreeDisabled to row.btnThreeEnabled),
            listOf(R.string.eq_bass_less, R.string.eq_bass_standard, R.string.eq_bass_extra),
            options.indexOf(value),
        ) { index -> change { DspInfoEditor.withBassExtension(it, options[index]) } }
    }

    private fun bindSubwoofers(count: ButtonFlipperBinding, model: ToolbarBinding, state: State, profile: EqProfile) {
        val dsp = profile.dspInfo
        // With only one subwoofer supported, the third button (two subwoofers) is hidden and the
        // shown count is capped: a stored 2 highlights button 1.
        val max = if (state.eqSettingFeatures.supportOnlyOneSubwoofer) 1 else 2
        count.title.setText(R.string.setting_eq_how_many_subwoofer)
        count.btnThreeFlipper.isVisible = max > 1
        // The picked button index is the subwoofer count, 0 to 2, and the edit helper adjusts
        // count and stereo together.
        bindFlippers(
            listOf(count.btnOneFlipper, count.btnTwoFlipper, count.btnThreeFlipper),
            listOf(count.btnOneDisabled to count.btnOneEnabled, count.btnTwoDisabled to count.btnTwoEnabled,
                count.btnThreeDisabled to count.btnThreeEnabled),
            listOf(R.string.setting_eq_subwoofer_none, R.string.setting_eq_subwoofer_one, R.string.setting_eq_subwoofer_two),
            dsp.subwooferCount.coerceIn(0, max),
        ) { index -> change { state.eqProfileEditHelper.withSubwooferCountAndStereo(it, index) } }

        // The model row: its button names the current model and opens the model choice.
        model.firstView.isVisible = dsp.subwooferCount > 0
        // A preset that no model matches is shown as Custom.
        val current = SubwooferModel.fromPreset(dsp.subwooferPreset) ?: SubwooferModel.Custom
        val button = model.secondView as Button
        button.text = current.modelName
        button.setOnClickListener {
            // The full model list is passed as a new ArrayList, along with the current model.
            fragment.viewModel.showSubwooferModels(current, ArrayList(SubwooferModel.values().toList()))
        }
    }

    /**
     * labels and texts are read at each flipper's index, so each needs an entry per flipper.
     */
    private fun bindFlippers(
        flippers: List<ViewFlipper>,
        labels: List<Pair<TextView, TextView>>,
        texts: List<Int>,
        selected: Int,
        onPick: (Int) -> Unit,
    ) {
        flippers.forEachIndexed { index, flipper ->
            labels[index].first.setText(texts[index])
            labels[index].second.setText(texts[index])
            // The second child is the highlighted form of the option.
            flipper.displayedChild = if (index == selected) 1 else 0
            // A tap on the already selected option sends nothing.
            flipper.setOnClickListener { if (index != selected) onPick(index) }
        }
    }

    /**
     * Two-option form of bindFlippers; index 0 is the first option.
     */
    private fun bindChoice(row: ToggleButtonsBinding, title: Int, first: Int, second: Int, selected: Int, onPick: (Int) -> Unit) {
        (row.title as TextView).setText(title)
        bindFlippers(
            listOf(row.btnOne as ViewFlipper, row.btnTwo as ViewFlipper),
            listOf(row.btnOneDisabled to row.btnOneEnabled, (row.btnTwoDisabled as TextView) to (row.btnTwoEnabled as TextView)),
            listOf(first, second),
            selected,
            onPick,
        )
    }

    private fun bindSwitch(row: SwitchRowBinding, title: Int, checked: Boolean, onChange: (Boolean) -> Unit) {
        row.primaryText.setText(title)
        // The listener is detached while the rendered value is set, so drawing does not call
        // onChange and send the same profile back. It is re-attached afterwards.
        row.switchToggle.setOnCheckedChangeListener(null)
        row.switchToggle.isChecked = checked
        row.switchToggle.setOnCheckedChangeListener { _, on -> onChange(on) }
    }

    private fun bindBalance(row: BalanceRowBinding, value: Int, min: Int, max: Int) {
        row.title.setText(R.string.settings_balance_control_subtitle)
        // Balance moves in whole steps of 1 between the format's bounds.
        setSlider(row.valueSlider, min.toFloat(), max.toFloat(), 1f, value.toFloat())
        row.currentValue.text = value.toString()
        // Cleared first because render runs again on every state, and each run would otherwise add
        // one more listener that sends its own edit.
        row.valueSlider.clearOnSliderTouchListeners()
        // Balance is sent only when the finger lifts, as the slider value truncated to Int.
        row.valueSlider.addOnSliderTouchListener(StopTouchListener { slider ->
            change { DspInfoEditor.withBalance(it, slider.value.toInt()) }
        })
    }

    private fun bindSlider(
        row: ValueSliderBinding, title: Int, min: Float, max: Float, step: Float, value: Float,
        format: (Float) -> String, onStop: (Float) -> Unit,
    ) {
        row.title.setText(title)
        row.minValueText.text = format(min)
        row.maxValueText.text = format(max)
        bindSliderValue(row.valueSlider, row.currentValue, min, max, step, value, format, onStop)
    }

    private fun bindToggleSlider(
        row: SliderValueBinding, title: Int, on: Boolean, min: Float, max: Float, step: Float, value: Float,
        format: (Float) -> String, onToggle: (Boolean) -> Unit, onStop: (Float) -> Unit,
    ) {
        (row.toggleHolder.firstView as TextView).setText(title)
        val toggle = row.toggleHolder.secondView as MaterialSwitch
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = on
        toggle.setOnCheckedChangeListener { _, checked -> onToggle(checked) }
        // The slider shows only while the switch is on.
        row.seekHolder.isVisible = on
        row.minValueText.text = format(min)
        row.maxValueText.text = format(max)
        bindSliderValue(row.valueSlider, row.currentValue, min, max, step, value, format, onStop)
    }

    private fun bindSliderValue(
        slider: Slider, label: TextView, min: Float, max: Float, step: Float, value: Float,
        format: (Float) -> String, onStop: (Float) -> Unit,
    ) {
        setSlider(slider, min, max, step, value)
        // Reads the value back after fitting, so the label matches where the thumb actually is.
        label.text = format(slider.value)
        slider.clearOnChangeListeners()
        // The label follows the thumb live during a drag, while the value is only sent on release.
        slider.addOnChangeListener { _, moved, _ -> label.text = format(moved) }
        slider.clearOnSliderTouchListeners()
        slider.addOnSliderTouchListener(StopTouchListener { onStop(it.value) })
    }

    /** A slider rejects a value off its range or steps, so the value is fitted to them first. */
    private fun setSlider(slider: Slider, min: Float, max: Float, step: Float, value: Float) {
        // An empty or inverted range leaves the slider as it was.
        if (max <= min) return
        slider.valueFrom = min
        slider.valueTo = max
        // The step is used only if it divides the range to within 1e-3. For example, 0.2 to 1.0 by
        // 0.1 gives 8 steps and fits. 0 to 1 by 0.3 gives 3.33 and does not, so the slider becomes
        // continuous with step 0.
        val fits = step > 0 && ((max - min) / step).let { kotlin.math.abs(it - Math.round(it)) < 1e-3 }
        slider.stepSize = if (fits) step else 0f
        val clamped = value.coerceIn(min, max)
        // Snapping: from 0 in steps of 0.5, a value of 1.3 gives round(2.6) = 3, so 1.5. Without a
        // fitting step the value is only clamped.
        slider.value = if (fits) min + Math.round((clamped - min) / step) * step else clamped
    }

    /**
     * Up to two decimals with the default locale's separator, e.g. 0.5 gives 0.5 m and 1.25 gives
     * 1.25 m.
     */
    private fun meters(value: Float) = DecimalFormat("0.##").format(value) + " m"

    /**
     * At most one decimal, e.g. -1.5 stays -1.5 and 2.0 becomes 2, placed into the string
     * resource.
     */
    private fun decibels(value: Float) = fragment.getString(R.string.db_fined_formatted, DecimalFormat("0.#").format(value))

    /**
     * Rounded to whole hertz.
     */
    private fun hertz(value: Float) = fragment.getString(R.string.hz_formatted_string, DecimalFormat("0").format(value))

    /**
     * Only the end of a touch is acted on, so a drag sends one edit, not one per move.
     */
    private class StopTouchListener(val onStop: (Slider) -> Unit) : Slider.OnSliderTouchListener {
        override fun onStartTrackingTouch(slider: Slider) = Unit

        override fun onStopTrackingTouch(slider: Slider) = onStop(slider)
    }
}

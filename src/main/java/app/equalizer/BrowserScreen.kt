/*
 * Renders one equalizer UI state onto the fragment's views. When the state carries a profile list,
 * it first refills the profile dropdown's adapter and restores its selection. It then picks which
 * containers show for the empty, old-firmware, no-connection, standby and loaded states. For a
 * loaded Real profile in expert mode it builds each expert row in two steps: ranges, labels and
 * listeners come from the format description, then the stored values come from the profile's DSP
 * info. Every user edit goes through the edit helper, which builds a DeviceAction from the profile
 * captured in this call, and that action is passed to the presenter's dispatchAction. Non-expert
 * Real profiles are handed to the presenter's bindEqProfile.
 */
package app.equalizer

import android.animation.LayoutTransition
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.balance.bindBalance
import app.balance.setupBalance
import app.flipper.selectOption
import app.flipper.setupOptionsFlipper
import app.rangeslider.bindRangeSlider
import app.rangeslider.setupRangeSlider
import app.selection.ProfileSelectListener
import app.state.DefaultMode
import app.state.EmptyState
import app.state.EqRealState
import app.state.EqUiState
import app.state.FirmwareTooOldState
import app.state.NoConnectionState
import app.state.Real
import app.state.StandbyState
import app.state.State
import app.subwoofer.selectChannel
import app.subwoofer.setupChannelFlipper
import app.subwoofer.toModelLabel
import app.switchitem.bindSwitchItem
import app.switchitem.setupSwitchItem
import app.toggleslider.bindToggleSlider
import app.toggleslider.setupToggleSlider
import app.views.resolveLabel
import app.views.setEnabledState
import app.views.setSliderListeners
import app.views.setupDropdownItem
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPreset
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Called with each new EqUiState. It reads the fragment's adapter, binding and presenter and
 * writes Android views directly, so it must run on the thread that owns those views. Every
 * listener set here captures this call's profileInfo and editHelper. An edit therefore starts from
 * the profile as it was at the latest call, and only a new call moves it forward.
 */
internal fun EqualizerFragment.applyUiState(uiState: EqUiState) {
    // Only State carries a profile list, so the other states leave the dropdown's contents and
    // selection untouched.
    if (uiState is State) {
        val items = uiState.profilesToChooseFrom
        val selectedProfile = uiState.eqProfile
        // Stays -1 when no item matches, and that value is then stored in selectedIndex and passed
        // to setSelection as it is.
        var activeProfile = -1
        // Locking on the adapter keeps the index search, the selectedIndex update and the list
        // replacement together for any other code that also synchronizes on the adapter.
        synchronized(adapter) {

            for ((index, item) in items.withIndex()) {
                // Because && binds tighter than ||, a match is either both being DefaultMode or
                // both being Real with the same profileId. Other profile fields are ignored, so an
                // edited copy of the selected profile still matches its list entry. Example: a
                // selected Real with profileId 3 against [DefaultMode, Real 1, Real 3] stops the
                // loop at index 2.
                if (selectedProfile is DefaultMode && item is DefaultMode || item is Real && selectedProfile is Real && item.eqProfile.profileId == selectedProfile.eqProfile.profileId) {
                    activeProfile = index
                    break
                }
            }

            // The index is stored before the list is refilled, so it is already in place when the
            // adapter reacts to the new contents.
            adapter.selectedIndex = activeProfile

            // The whole list is replaced rather than diffed. Its order is the order the index
            // above was computed against, so items must not be reordered between these steps.
            adapter.clear()
            adapter.addAll(items)
        }

        // Restore the selection without notifying the listener
        with(binding.profileChooser) {
            // Clearing the listener first makes both setSelection calls below invisible to profile
            // selection handling.
            onItemSelectedListener = null
            // Passing false for animate jumps straight to the entry.
            setSelection(activeProfile, false)
            // This second call runs before ProfileSelectListener is attached.
            binding.profileChooser.setSelection(activeProfile)
            // A fresh ProfileSelectListener bound to this fragment is attached on every call, so
            // user picks made after this point are reported again.
            onItemSelectedListener = ProfileSelectListener(this@applyUiState)
        }
    }

    // The presenter is read once here and captured by the subwoofer model picker and the KW1 hint
    // lambdas. The callback below, by contrast, reads presenter.value again on every dispatch.
    val eqPresenter = presenter.value

    // Single route for every control change in this method: the edit helper turns a new value into
    // a DeviceAction, and this lambda forwards it to whichever presenter is current when the user
    // acts.
    val callback = { action: DeviceAction ->
        presenter.value.dispatchAction(action)
    }

    with(binding) {
        when (uiState) {
            // Empty and no-connection states share the same main-settings layout, which is set up
            // by the presenter helper.
            EmptyState -> EqualizerPresenter.showMainSettings(this)
            // Firmware that is too old shows the header and the eq screen and hides the footer,
            // loading indicator, off message and profile menu group. The collapsing toolbar is
            // forced open so the header is fully visible.
            FirmwareTooOldState -> {
                dynamicToolbar.root.setExpanded(true)
                dynamicToolbar.topAppBar.menu.setGroupVisible(R.id.eqProfileMenuGroup, false)

                eqLoading.isInvisible = true
                containerHeader.isVisible = true
                containerFooter.isInvisible = true
                eqScreen.isVisible = true

                eqOffMessage.root.isInvisible = true
            }

            NoConnectionState -> EqualizerPresenter.showMainSettings(this)
            // Standby hides the profile chooser, both settings containers and the eq screen, and
            // shows only the off message and the footer. Neither the profile rows nor the expert
            // rows are touched, so they keep whatever a previous State bound into them.
            StandbyState -> {
                eqProfileSettingsList.isVisible = false
                profileChooser.isVisible = false
                profileChooser.isEnabled = false

                toolbarTopAppBar.root.isInvisible = true

                eqOffMessage.root.isVisible = true

                dynamicToolbar.topAppBar.menu.setGroupVisible(R.id.eqProfileMenuGroup, false)

                eqLoading.isInvisible = true
                containerHeader.isInvisible = true
                containerFooter.isVisible = true
                eqScreen.isVisible = false

                settingsScreen.root.isVisible = false
                eqDetailsNestedScrollView.root.isVisible = false
            }

            is State -> {
                // With zero or one profile there is nothing to pick, so the chooser and the
                // settings list are hidden and the plain top bar stays shown. With two or more
                // profiles the chooser appears in its place.
                val isMoreThanOneProfile = uiState.profilesToChooseFrom.size > 1

                eqProfileSettingsList.isVisible = isMoreThanOneProfile

                profileChooser.isVisible = isMoreThanOneProfile
                profileChooser.isEnabled = isMoreThanOneProfile

                // isInvisible rather than isVisible keeps the top bar's space in the layout when
                // the chooser takes over, so the content below does not move.
                toolbarTopAppBar.root.isInvisible = isMoreThanOneProfile

                eqOffMessage.root.isInvisible = true

                dynamicToolbar.topAppBar.menu.setGroupVisible(R.id.eqProfileMenuGroup, true)

                eqLoading.isInvisible = true
                containerHeader.isInvisible = true
                containerFooter.isVisible = true
                eqScreen.isVisible = false

                val eqProfile = uiState.eqProfile

                // The profile is either the default mode, which has no editable settings here, or
                // a Real device profile.
                when (eqProfile) {
                    DefaultMode -> {
                        settingsScreen.root.isVisible = false
                        eqDetailsNestedScrollView.root.isVisible = false
                        // In default mode both settings containers are hidden and the presenter
                        // shows the default-profile views.
                        EqualizerPresenter.applyDefaultProfileVisibility(this, true)
                    }

                    is Real -> {
                        EqualizerPresenter.applyDefaultProfileVisibility(this, false)

                        // Bundles the profile with its format description, edit helper and feature
                        // flags. The expert branch unpacks it right away, and the non-expert
                        // branch passes it whole to the presenter.
                        val realState = EqRealState(
                            eqProfile,
                            uiState.eqFormat,
                            uiState.eqProfileEditHelper,
                            uiState.eqSettingFeatures
                        )

                        // Expert mode shows settingsScreen and builds every expert row below.
                        // Otherwise only the details scroll view is shown.
                        if (eqProfile.eqProfile.isExpertMode) {
                            settingsScreen.root.isVisible = true
                            eqDetailsNestedScrollView.root.isVisible = false

                            val profileInfo = realState.profile.eqProfile
                            val dspSettings = realState.eqSettingFeatures
                            val eqFormat = realState.eqFormat
                            val editHelper = realState.eqProfileEditHelper
                            val expertSettings = settingsScreen

                            // The desk-mode row and its divider appear only when the device
                            // reports support. When support is absent they are hidden and not set
                            // up, so they keep any earlier binding.
                            if (dspSettings.supportDesk) {
                                expertSettings.expertDeskMode.root.isVisible = true
                                expertSettings.expertDeskModeDivider.root.isVisible = true

                                val deskModeSetting = eqFormat.deskMode.deskModeRange.setting
                                // The third argument is the midpoint of the range, used as the
                                // middle marker. For example, min 0 and max 10 give 5.
                                expertSettings.expertDeskMode.setupToggleSlider(
                                    R.string.setting_eq_desk_mode_title,
                                    deskModeSetting.min,
                                    (deskModeSetting.max + deskModeSetting.min) / 2,
                                    deskModeSetting.max,
                                    deskModeSetting.step,
                                    { enabled: Boolean ->
                                        callback(editHelper.setDeskMode(profileInfo, enabled))
                                    },
                                    { value: Float ->
                                        callback(editHelper.setDeskModeSetting(profileInfo, value))
                                    }
                                )
                                // Binding runs after setup, so the stored on/off flag and level
                                // are applied to a row whose range and listeners are already in
                                // place.
                                expertSettings.expertDeskMode.bindToggleSlider(
                                    profileInfo.dspInfo.deskMode,
                                    profileInfo.dspInfo.deskModeSetting
                                )
                            } else {
                                expertSettings.expertDeskMode.root.isVisible = false
                                expertSettings.expertDeskModeDivider.root.isVisible = false
                            }

                            // Unlike desk mode, the wall-mode row is always set up and bound, with
                            // no feature check.
                            val wallModeSetting = eqFormat.wallMode.wallModeRange.setting
                            expertSettings.expertWallMode.setupToggleSlider(
                                R.string.setting_eq_wall_mode_title,
                                wallModeSetting.min,
                                (wallModeSetting.max + wallModeSetting.min) / 2,
                                wallModeSetting.max,
                                wallModeSetting.step,
                                { enabled: Boolean ->
                                    callback(editHelper.setWallMode(profileInfo, enabled))
                                },
                                { value: Float ->
                                    callback(editHelper.setWallModeSetting(profileInfo, value))
                                }
                            )
                            expertSettings.expertWallMode.bindToggleSlider(
                                profileInfo.dspInfo.wallMode,
                                profileInfo.dspInfo.wallModeSetting
                            )

                            // v1 describes a list of allowed discrete values and v2 a continuous
                            // min/max/step setting. Each row is shown only when its description is
                            // present, so both, one or neither can appear.
                            val trebleAmount1 = eqFormat.trebleAmount.v1
                            val trebleAmount2 = eqFormat.trebleAmount.v2

                            val trebleAmountRow = expertSettings.expertTrebleAmount
                            trebleAmountRow.root.isVisible = trebleAmount1 != null

                            val trebleTrimRow = expertSettings.expertTrebleTrim
                            trebleTrimRow.root.isVisible = trebleAmount2 != null

                            val trebleFormatter = EqualizerPresenter.trebleFormatter

                            if (trebleAmount1 != null) {
                                // The list must hold at least one entry, because first() and
                                // last() throw on an empty list. The end labels assume the list is
                                // in ascending order.
                                val values = trebleAmount1.values
                                val t0 = values.first().toFloat()
                                val t1 = values.last().toFloat()
                                // The middle label is the midpoint of the end values.
                                // For example, values from -3 to 3 give 0, and values from 0 to 4
                                // give 2.
                                val t2: Float? = (t1 + t0) / 2

                                // The slider works on indexes into the list of allowed values
                                trebleAmountRow.valueSlider.valueFrom = 0f
                                trebleAmountRow.minValueText.text =
                                    trebleFormatter(trebleAmountRow.root.context, t0)
                                // The slider ranges over indexes, not values. For example, values
                                // [-2, -1, 0, 1, 2] give a slider from 0 to 4, and position 3
                                // stands for 1.
                                trebleAmountRow.valueSlider.valueTo = values.lastIndex.toFloat()
                                trebleAmountRow.maxValueText.text =
                                    trebleFormatter(trebleAmountRow.root.context, t1)

                                if (t2 != null) {
                                    trebleAmountRow.middleValueText.isVisible = true
                                    trebleAmountRow.middleLimiter.isVisible = true
                                    trebleAmountRow.middleValueText.text =
                                        trebleFormatter(trebleAmountRow.root.context, t2)
                                } else {
                                    trebleAmountRow.middleValueText.isVisible = false
                                    trebleAmountRow.middleLimiter.isVisible = false
                                }

                                trebleAmountRow.currentValue.isVisible = true
                                // Both treble rows use the same title string resource.
                                trebleAmountRow.title.setText(R.string.setting_eq_trebble_trim_title)
                                trebleAmountRow.subtitle.isVisible = false
                                trebleAmountRow.itemInfoButton.isVisible = false

                                // The stored treble amount may not be one of the allowed values.
                                // The lookup below maps it to a slider position.
                                val savedValue = profileInfo.dspInfo.trebleAmount

                                val action = { value: Float ->
                                    callback(editHelper.setTrebleAmount(profileInfo, value))
                                }

                                val slider = trebleAmountRow.valueSlider
                                // An exact match within 1e-6 wins first, then the index of the
                                // nearest value, then 0 when there is no index at all. Example:
                                // values [-2, 0, 2] and a saved 0.9 match nothing exactly, so the
                                // distances 2.9, 0.9 and 1.1 pick index 1.
                                slider.value = (values.indexOfFirst {
                                    abs(it.toFloat() - savedValue) <= 1e-6f
                                }.takeIf { it >= 0 }
                                    ?: (values.indices.minByOrNull { abs(values[it].toFloat() - savedValue) } ?: 0)).toFloat()
                                // Posting defers the label until after the slider has handled the
                                // new value. The label then shows the saved amount itself, which
                                // can differ from the list entry the slider snapped to.
                                slider.post {
                                    trebleAmountRow.currentValue.text =
                                        trebleFormatter(trebleAmountRow.root.context, savedValue)
                                }
                                // Both listeners read values[value.toInt()], so slider positions
                                // must be whole indexes within the list. The first listener only
                                // relabels, and the second sends that list entry as the new treble
                                // amount.
                                slider.setSliderListeners(
                                    { value: Float ->
                                        trebleAmountRow.currentValue.text =
                                            trebleFormatter(trebleAmountRow.root.context, values[value.toInt()])
                                    },
                                    { value: Float ->
                                        action(values[value.toInt()].toFloat())
                                    }
                                )
                            }

                            // The continuous trim row sends through the same setTrebleAmount call
                            // as the discrete row, so both rows write the same stored field.
                            if (trebleAmount2 != null) {
                                val trimSetting = trebleAmount2.setting
                                trebleTrimRow.setupRangeSlider(
                                    R.string.setting_eq_trebble_trim_title,
                                    trimSetting.min,
                                    (trimSetting.max + trimSetting.min) / 2,
                                    trimSetting.max,
                                    trimSetting.step,
                                    trebleFormatter,
                                    { value: Float ->
                                        callback(editHelper.setTrebleAmount(profileInfo, value))
                                    }
                                )
                                trebleTrimRow.bindRangeSlider(
                                    profileInfo.dspInfo.trebleAmount,
                                    trebleFormatter
                                )
                            }

                            // The null last argument means no hint layout. The null passed to
                            // bindSwitchItem below means no click handler for a locked state.
                            expertSettings.expertPhaseCorrection.setupSwitchItem(
                                R.string.setting_eq_phase_correction_title,
                                { isChecked: Boolean ->
                                    callback(editHelper.setPhaseCorrection(profileInfo, isChecked))
                                },
                                null
                            )
                            expertSettings.expertPhaseCorrection.bindSwitchItem(
                                profileInfo.dspInfo.phaseCorrection,
                                null
                            )

                            // The order of bassExtensions must match the three labels less,
                            // standard and extra. The current value is selected by its position
                            // through indexOf, which gives -1 for a value that is not in the list.
                            val bassExtensions = EqualizerPresenter.bassExtensions
                            expertSettings.expertBassExtension.setupOptionsFlipper(
                                R.string.setting_eq_bass_extension_title,
                                null,
                                listOf(
                                    R.string.eq_bass_less,
                                    R.string.eq_bass_standard,
                                    R.string.eq_bass_extra
                                ),
                                listOf(
                                    { callback(editHelper.setBassExtension(profileInfo, bassExtensions[0])) },
                                    { callback(editHelper.setBassExtension(profileInfo, bassExtensions[1])) },
                                    { callback(editHelper.setBassExtension(profileInfo, bassExtensions[2])) }
                                )
                            )
                            expertSettings.expertBassExtension.selectOption(
                                bassExtensions.indexOf(profileInfo.dspInfo.bassExtension)
                            )

                            val balance = eqFormat.balance
                            // Balance takes two formatters: the one here labels positions across
                            // the range, and the one given to bindBalance below formats the
                            // current value. Both receive the format's balance description.
                            expertSettings.expertBalance.setupBalance(
                                R.string.settings_balance_control_subtitle,
                                balance.range.min,
                                balance.range.max,
                                { value ->
                                    EqualizerPresenter.formatBalanceLabel(expertSettings, balance, value)
                                },
                                { value ->
                                    callback(editHelper.setBalance(profileInfo, value))
                                }
                            )
                            expertSettings.expertBalance.bindBalance(
                                profileInfo.dspInfo.balance,
                                { value ->
                                    EqualizerPresenter.formatBalanceValue(expertSettings, balance, value)
                                }
                            )

                            // Devices limited to one subwoofer get a no/yes choice sending 0 or 1.
                            // Others get none/one/two sending 0, 1 or 2. In both cases the option
                            // index equals the count.
                            val supportOnlyOneSubwoofer = dspSettings.supportOnlyOneSubwoofer
                            val subCount = expertSettings.expertSubCount
                            if (supportOnlyOneSubwoofer) {
                                subCount.setupOptionsFlipper(
                                    R.string.setting_eq_do_you_have_a_subwoofer,
                                    R.layout.view_hint_do_you_have_a_subwoofer,
                                    listOf(
                                        R.string.setting_eq_subwoofer_no,
                                        R.string.setting_eq_subwoofer_yes
                                    ),
                                    listOf(
                                        { callback(editHelper.setSubwooferCount(profileInfo, 0)) },
                                        { callback(editHelper.setSubwooferCount(profileInfo, 1)) }
                                    )
                                )
                            } else {
                                subCount.setupOptionsFlipper(
                                    R.string.setting_eq_how_many_subwoofer,
                                    R.layout.view_hint_how_many_subwoofer,
                                    listOf(
                                        R.string.setting_eq_subwoofer_none,
                                        R.string.setting_eq_subwoofer_one,
                                        R.string.setting_eq_subwoofer_two
                                    ),
                                    listOf(
                                        { callback(editHelper.setSubwooferCount(profileInfo, 0)) },
                                        { callback(editHelper.setSubwooferCount(profileInfo, 1)) },
                                        { callback(editHelper.setSubwooferCount(profileInfo, 2)) }
                                    )
                                )
                            }
                            // Selects the option by using the stored count directly as its index.
                            // A count of 2 only has a matching option on the three-way flipper.
                            subCount.selectOption(profileInfo.dspInfo.subwooferCount)

                            val subChannel = expertSettings.expertSubChannel
                            // The channel row and its divider are hidden for single-subwoofer
                            // devices, but the row is still set up and selected below.
                            subChannel.root.isVisible = !supportOnlyOneSubwoofer
                            expertSettings.expertSubChannelDivider.root.isVisible = !supportOnlyOneSubwoofer
                            subChannel.setupChannelFlipper(
                                R.string.setting_eq_subwoofer_channel,
                                R.layout.view_hint_subwoofer_channel,
                                listOf(
                                    R.string.setting_eq_subwoofer_channel_mono,
                                    R.string.setting_eq_subwoofer_channel_stereo
                                ),
                                listOf(
                                    { callback(editHelper.setSubEnableStereo(profileInfo, false)) },
                                    { callback(editHelper.setSubEnableStereo(profileInfo, true)) }
                                )
                            )
                            // Index 0 is mono and index 1 is stereo, matching the order of the
                            // labels and actions above.
                            subChannel.selectChannel(if (profileInfo.dspInfo.subEnableStereo) 1 else 0)

                            val subwooferPresetDesc = eqFormat.subwooferPreset
                            // A stored preset with no matching model is shown as Custom.
                            val currentModel =
                                SubwooferModel.fromPreset(profileInfo.dspInfo.subwooferPreset)
                                    ?: SubwooferModel.Custom

                            expertSettings.expertSubwooferModel.setupDropdownItem(
                                R.layout.view_hint_subwoofer_model,
                                currentModel.toModelLabel().resolveLabel(expertSettings.root.context),
                                {
                                    // Opening the picker passes the model shown now and the
                                    // format's preset description. Any change arrives later as a
                                    // new state rather than through callback.
                                    eqPresenter.showSubwooferModelPicker(currentModel, subwooferPresetDesc)
                                }
                            )

                            val highPassSetting = eqFormat.highPassMode.highPassSetting
                            val highPassRow = expertSettings.expertHighPassFreq
                            val highPassMin = highPassSetting.range.min
                            val highPassMax = highPassSetting.range.max
                            val highPassStep = highPassSetting.range.step
                            val frequencyFormatter = EqualizerPresenter.frequencyFormatter

                            // The step size is set before the range so the slider's values line up
                            // with the device's step grid.
                            highPassRow.valueSlider.stepSize = highPassStep.toFloat()
                            highPassRow.valueSlider.valueFrom = highPassMin.toFloat()
                            highPassRow.valueSlider.valueTo = highPassMax.toFloat()

                            // CHANGING animates the row's size when the seek holder is shown or
                            // hidden by the toggle.
                            highPassRow.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

                            highPassRow.toggleHeader.title.setText(R.string.setting_eq_high_pass_title)

                            highPassRow.minValueText.text =
                                frequencyFormatter(highPassRow.root.context, highPassMin)
                            highPassRow.maxValueText.text =
                                frequencyFormatter(highPassRow.root.context, highPassMax)

                            highPassRow.middleValueText.isVisible = false
                            highPassRow.middleLimiter.isVisible = false

                            val highPassEnabled = profileInfo.dspInfo.highPassMode
                            val highPassFreq = profileInfo.dspInfo.highPassModeFreq

                            val onHighPassModeChanged = { enabled: Boolean ->
                                callback(editHelper.setHighPassMode(profileInfo, enabled))
                            }
                            val onHighPassFreqChanged = { value: Float ->
                                callback(editHelper.setHighPassModeFreq(profileInfo, value))
                            }

                            val highPassSlider = highPassRow.valueSlider
                            // The old listener is removed before isChecked is set, so restoring
                            // the stored flag does not send a setHighPassMode action back to the
                            // device.
                            highPassRow.toggleHeader.toggle.setOnCheckedChangeListener(null)
                            highPassRow.toggleHeader.toggle.isChecked = highPassEnabled

                            // Visibility is only written when it differs from the stored flag.
                            if (highPassRow.seekHolder.isVisible != highPassEnabled) {
                                highPassRow.seekHolder.isVisible = highPassEnabled
                            }

                            // Snap the stored frequency to the slider's step grid
                            val highPassSteps = (highPassFreq.toFloat() / highPassSlider.stepSize).roundToInt()
                            // Example: a step of 10 and a stored 84 give 8.4, which rounds to 8
                            // steps and 80. That is then clamped into the range, so a range of 100
                            // to 200 would raise it to 100. Steps count from zero, not from
                            // valueFrom.
                            highPassSlider.value = (highPassSlider.stepSize * highPassSteps)
                                .coerceIn(highPassSlider.valueFrom, highPassSlider.valueTo)
                            // The label shows the stored frequency before snapping, for example 84
                            // while the slider sits at 80.
                            highPassSlider.post {
                                highPassRow.currentValue.text =
                                    frequencyFormatter(highPassRow.root.context, highPassFreq)
                            }
                            highPassSlider.setSliderListeners(
                                { value: Float ->
                                    highPassRow.currentValue.text =
                                        frequencyFormatter(highPassRow.root.context, value)
                                },
                                { value: Float ->
                                    onHighPassFreqChanged(value)
                                }
                            )
                            // Attached only after the stored state is applied. A user toggle both
                            // shows or hides the slider and sends the new mode.
                            highPassRow.toggleHeader.toggle.setOnCheckedChangeListener { _, isChecked ->
                                highPassRow.seekHolder.isVisible = isChecked
                                onHighPassModeChanged(isChecked)
                            }

                            // The low-pass row works like the high-pass slider but has no on/off
                            // toggle, and its title comes from a plain title view.
                            val subOutLPFreq = eqFormat.subOutLPFreq
                            val lowPassRow = expertSettings.expertLowPassFreq
                            val lowPassMin = subOutLPFreq.range.min
                            val lowPassMax = subOutLPFreq.range.max
                            val lowPassStep = subOutLPFreq.range.step

                            val onLowPassFreqChanged = { value: Float ->
                                callback(editHelper.setSubOutLPFreq(profileInfo, value))
                            }

                            val lowPassSlider = lowPassRow.valueSlider
                            lowPassSlider.stepSize = lowPassStep.toFloat()
                            lowPassSlider.valueFrom = lowPassMin.toFloat()
                            lowPassRow.minValueText.text =
                                frequencyFormatter(lowPassRow.root.context, lowPassMin)
                            lowPassSlider.valueTo = lowPassMax.toFloat()
                            lowPassRow.maxValueText.text =
                                frequencyFormatter(lowPassRow.root.context, lowPassMax)
                            lowPassRow.middleValueText.isVisible = false
                            lowPassRow.middleLimiter.isVisible = false
                            lowPassRow.title.setText(R.string.setting_eq_low_pass_title)
                            lowPassRow.subtitle.isVisible = false
                            lowPassRow.itemInfoButton.isVisible = false

                            lowPassSlider.setSliderListeners(
                                { value: Float ->
                                    lowPassRow.currentValue.text =
                                        frequencyFormatter(lowPassRow.root.context, value)
                                },
                                { value: Float ->
                                    onLowPassFreqChanged(value)
                                }
                            )

                            val snapTo = profileInfo.dspInfo.subOutLPFreq
                            // Example: a step of 5 and a stored 123 give 24.6, which rounds to 25
                            // steps and 125, then is clamped into the slider's range.
                            val lowPassSteps = (snapTo.toFloat() / lowPassSlider.stepSize).roundToInt()
                            lowPassSlider.value = (lowPassSlider.stepSize * lowPassSteps)
                                .coerceIn(lowPassSlider.valueFrom, lowPassSlider.valueTo)
                            // As with high-pass, the posted label shows the unsnapped stored
                            // frequency.
                            lowPassSlider.post {
                                lowPassRow.currentValue.text =
                                    frequencyFormatter(lowPassRow.root.context, snapTo)
                            }

                            val subwooferGainSetting = eqFormat.subwooferGain.setting
                            val gainFormatter = EqualizerPresenter.gainFormatter
                            // Sub gain uses the shared range-slider helper with the midpoint of
                            // the range as its middle marker and the gain formatter for labels.
                            expertSettings.expertSubGain.setupRangeSlider(
                                R.string.setting_eq_sub_gain_title,
                                subwooferGainSetting.min,
                                (subwooferGainSetting.max + subwooferGainSetting.min) / 2,
                                subwooferGainSetting.max,
                                subwooferGainSetting.step,
                                gainFormatter,
                                { value: Float ->
                                    callback(editHelper.setSubwooferGain(profileInfo, value))
                                }
                            )
                            expertSettings.expertSubGain.bindRangeSlider(
                                profileInfo.dspInfo.subwooferGain,
                                gainFormatter
                            )

                            expertSettings.expertSubPolarity.setupSwitchItem(
                                R.string.setting_eq_sub_polarity_title,
                                { inverted: Boolean ->
                                    callback(editHelper.setSubwooferPolarityInverted(profileInfo, inverted))
                                },
                                null
                            )
                            expertSettings.expertSubPolarity.bindSwitchItem(
                                profileInfo.dspInfo.subwooferPolarity == SubwooferPolarity.inverted,
                                null
                            )

                            val speakerModel = eqFormat.speakerModel

                            // KW1 is locked for the T2 preset on LSX II models
                            val kw1Locked =
                                profileInfo.dspInfo.subwooferPreset == SubwooferPreset.t2 &&
                                        (speakerModel == SpeakerModel.LSX2LT || speakerModel == SpeakerModel.LSX2)

                            // A click handler is passed only while KW1 is locked, so the row can
                            // explain the lock. In every other case null is passed.
                            val onLockedKw1Click = if (kw1Locked) {
                                { eqPresenter.showKw1LockedHint() }
                            } else {
                                null
                            }

                            val kw1Row = expertSettings.expertKW1
                            kw1Row.setupSwitchItem(
                                R.string.setting_eq_using_kw1,
                                { isChecked: Boolean ->
                                    callback(editHelper.setKW1(profileInfo, isChecked))
                                },
                                R.layout.view_hint_kw1
                            )
                            // The switch reflects the stored KW1 flag even when the row is
                            // disabled below.
                            kw1Row.bindSwitchItem(profileInfo.dspInfo.isKW1, onLockedKw1Click)

                            // A subwoofer count of zero disables the subwoofer settings block and
                            // the KW1 row, while leaving their values bound.
                            val hasSubwoofer = profileInfo.dspInfo.subwooferCount > 0

                            expertSettings.expertSubwooferSettings.setEnabledState(hasSubwoofer)
                            // The high-pass row is enabled on every call, whatever the subwoofer
                            // count.
                            highPassRow.root.setEnabledState(true)
                            // KW1 needs at least one subwoofer and no lock. Example: a count of 1
                            // with preset t2 on LSX2 leaves the row disabled, with the hint
                            // handler attached.
                            kw1Row.root.setEnabledState(hasSubwoofer && !kw1Locked)
                        } else {
                            settingsScreen.root.isVisible = false
                            eqDetailsNestedScrollView.root.isVisible = true

                            // Non-expert profiles are drawn by the presenter, which receives the
                            // whole bundle and the same dispatch callback.
                            eqPresenter.bindEqProfile(
                                eqDetailsNestedScrollView,
                                realState,
                                callback
                            )
                        }
                    }
                }
            }
        }
    }

}

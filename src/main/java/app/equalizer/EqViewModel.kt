package app.equalizer

import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.state.DefaultMode
import app.state.EmptyState
import app.state.EqSettingFeatures
import app.state.EqUiState
import app.state.FirmwareTooOldState
import app.state.HideMode
import app.state.NoConnectionState
import app.state.Real
import app.state.StandbyState
import app.state.State
import app.state.DeleteProfileEvent
import app.state.RenameProfileEvent
import app.state.SelectSubwooferEvent
import app.state.SetupVariation
import app.firebase.FirebaseServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.BassExtension
import com.dravovex.streamunlimitedapi.equalizer.model.DspInfo
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel
import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferPolarity
import com.dravovex.streamunlimitedapi.equalizer.model.isDefault
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import java.text.DecimalFormat
import java.util.Optional
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EqViewModel(
    val mainViewModel: EqProfileRepository,
) : BaseViewModel() {
    /**
     * Every event flow starts with a placeholder payload (null, false or an empty Optional), which
     * collectors meet on their first collection.
     */
    val subwooferModelsEvent = MutableStateFlow(OneTimeEvent<SelectSubwooferEvent?>(null))
    val dialogEvent = MutableStateFlow(OneTimeEvent<Any?>(null))
    val messageEvent = MutableStateFlow(OneTimeEvent<Any?>(null))
    val setupSucceeded = MutableStateFlow(OneTimeEvent(false))
    val setupVariationEvent = MutableStateFlow(OneTimeEvent(Optional.empty<SetupVariation>()))
    val setupFailed = MutableStateFlow(OneTimeEvent(false))
    val maxProfilesEvent = MutableStateFlow(OneTimeEvent(false))
    /** Asks the screen to confirm the deletion of a profile. */
    val eqFragmentEvents = MutableStateFlow(OneTimeEvent<DeleteProfileEvent?>(null))
    /** True asks the screen to let the user choose the type of a new profile; false closes that choice. */
    val dspDialogEvents = MutableStateFlow(OneTimeEvent<Boolean?>(null))
    /** Tells the user which stored profile the speaker turned out to use. */
    val profileFragmentEvents = MutableStateFlow(OneTimeEvent<EqProfile?>(null))
    /** Asks the screen to name a new profile or rename one. */
    val profileDialogEvents = MutableStateFlow(OneTimeEvent<RenameProfileEvent?>(null))

    // Profiles, DSP values and device settings merged into one screen state
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val uiState: StateFlow<EqUiState> = combine(
        combine(
            mainViewModel.deviceRepository.firmwareFlow.map { it != null },
            mainViewModel.deviceRepository.firmwareFlow.flatMapLatest { connection ->
                // Until the speaker's status is read it is not known to be in standby.
                (connection?.speakerSettings?.speakerStatus?.flow ?: flowOf(null)).onStart { emit(null) }
            },
            mainViewModel.deviceSettingsState,
            ::Triple,
        ),
        mainViewModel.profilesState,
        mainViewModel.dspValuesState,
        mainViewModel.formatDescriptorState,
        mainViewModel.selectedProfileState,
    ) { (connected, status, settings), profiles, dsp, format, selected ->
        when {
            !connected -> NoConnectionState.instance
            settings == HideMode -> FirmwareTooOldState.instance
            status == ApiKefSpeakerStatus.standby -> StandbyState.instance
            settings !is EqSettingsState.Success || dsp == null || format == null || selected == null -> EmptyState.instance
            else -> State(
                DspInfoEditor(settings.model.model),
                // A stored profile is shown with the values the speaker holds now.
                (selected as? Real)?.let { Real(it.eqProfile.copy(dspInfo = dsp)) } ?: selected,
                format,
                listOf(DefaultMode.instance) + profiles.map { Real(it.toEqProfile()) },
                // Only the LSX II models stand on a desk; they have one subwoofer output.
                settings.model.model.let { model ->
                    val lsx = model == SpeakerModel.LSX2 || model == SpeakerModel.LSX2LT
                    EqSettingFeatures(lsx, lsx)
                },
            )
        }
    }
        .debounce(250L)
        // The inputs are gathered off the main thread; only the screen state reaches it.
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), EmptyState.instance)

    /** The profiles offered by the chooser and the one selected, whenever the screen shows profiles. */
    val profileListState = uiState.filterIsInstance<State>()
        .map { it.profilesToChooseFrom to it.eqProfile }
        .distinctUntilChanged()

    /**
     * Logs the DSP values as one analytics event, with every parameter sent as a string.
     */
    fun logEqualizerState(equalizerState: DspInfo) {
        val balance = equalizerState.balance.toString()
        val bassExtension: BassExtension = equalizerState.bassExtension
        // These are exhaustive whens over enums, so a new constant needs a label here or the code
        // stops compiling.
        val bass = when (bassExtension) {
            BassExtension.standard -> "standard"
            BassExtension.extra -> "extra"
            BassExtension.less -> "less"
        }
        val deskMode = when (equalizerState.deskMode) {
            true -> "on"
            false -> "off"
        }
        // "#.##" keeps at most two decimals and drops trailing zeros: 1.5 gives "1.5", 2.0 gives
        // "2", 0.126 gives "0.13". The separator follows the default locale.
        val deskModeSetting = DecimalFormat("#.##").format(equalizerState.deskModeSetting)
        val highPassMode = when (equalizerState.highPassMode) {
            true -> "on"
            false -> "off"
        }
        val highPassModeFreq = equalizerState.highPassModeFreq.toString()
        val kw1 = when (equalizerState.isKW1) {
            true -> "on"
            false -> "off"
        }
        val phaseCorrection = when (equalizerState.phaseCorrection) {
            true -> "on"
            false -> "off"
        }
        val subOutLPFreq = equalizerState.subOutLPFreq.toString()
        val subwooferCount = equalizerState.subwooferCount.toString()
        val subwooferGain = DecimalFormat("#.##").format(equalizerState.subwooferGain)
        val subwooferPolarity: SubwooferPolarity = equalizerState.subwooferPolarity
        val polarity = when (subwooferPolarity) {
            SubwooferPolarity.normal -> "normal"
            SubwooferPolarity.inverted -> "inverted"
        }
        // The preset is logged by its enum name, so renaming a constant changes the reported
        // value.
        val subwooferPreset = equalizerState.subwooferPreset.name
        val trebleAmount = DecimalFormat("#.##").format(equalizerState.trebleAmount)
        val wallMode = when (equalizerState.wallMode) {
            true -> "on"
            false -> "off"
        }
        val wallModeSetting = DecimalFormat("#.##").format(equalizerState.wallModeSetting)
        val analytics: FirebaseAnalytics = FirebaseServices.analytics
        // These parameter names are the analytics keys; renaming one changes how reports group the
        // values.
        analytics.logEvent("eq_profile_update") {
            param("eq_balance", balance)
            param("eq_bass_extension", bass)
            param("eq_desk_mode", deskMode)
            param("eq_desk_mode_setting", deskModeSetting)
            param("eq_high_pass_mode", highPassMode)
            param("eq_high_pass_mode_freq", highPassModeFreq)
            param("eq_is_KW1", kw1)
            param("eq_phase_correction", phaseCorrection)
            param("eq_sub_out_lp_freq", subOutLPFreq)
            param("eq_subwoofer_count", subwooferCount)
            param("eq_subwoofer_gain", subwooferGain)
            param("eq_subwoofer_polarity", polarity)
            param("eq_subwoofer_preset", subwooferPreset)
            param("eq_treble_amount", trebleAmount)
            param("eq_wall_mode", wallMode)
            param("eq_wall_mode_setting", wallModeSetting)
        }
    }

    // Applies a non-default profile only when it differs from the one already selected
    fun selectProfile(profile: EqProfile) {
        // Default profiles are never applied from here.
        if (!profile.isDefault()) {
            // Without a subscriber this value may be stale or still EmptyState, and the inputs
            // reach it only after the 250 ms debounce; in either case nothing is applied.
            val loaded = uiState.value as? State
            val selected = loaded?.eqProfile
            // Nothing is applied while no profile is selected; the comparison uses EqProfile
            // equality.
            if (selected != null && (selected as? Real)?.eqProfile != profile) {
                viewModelScope.launch(block = ApplyProfileContinuation(this, profile))
            }
        }
    }

    /**
     * Returns the selected profile with its settings, or null for any state without a selection.
     */
    fun selectedProfile() = (uiState.value as? State)?.let { value ->
        (value.eqProfile as? Real)?.let { Pair(it.eqProfile, value.eqProfileEditHelper) }
    }

    fun showSubwooferModels(currentSubwooferModel: SubwooferModel, allModels: ArrayList<SubwooferModel>) {
        // Replaces the pending event, so an earlier one not yet consumed is lost.
        subwooferModelsEvent.value = OneTimeEvent(SelectSubwooferEvent(currentSubwooferModel, allModels))
    }

    suspend fun deleteProfile(profile: EqProfile) = mainViewModel.removeProfile(profile)

    suspend fun renameProfile(profile: EqProfile, name: String) = mainViewModel.renameProfile(profile, name)

    /**
     * Stores a copy of the profile, under the given name or, when it is null, under the
     * profile's own name, and applies it.
     */
    suspend fun duplicateProfile(profile: EqProfile, name: String?) = mainViewModel.duplicateProfile(profile, name)

    /**
     * Stores the changed profile, writes it to the speaker and reports the new values.
     */
    suspend fun applyProfile(profile: EqProfile) {
        mainViewModel.updateAndApplyProfile(profile)
        logEqualizerState(profile.dspInfo)
    }
}

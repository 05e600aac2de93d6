/*
 * Combines the profile list, the active item, the format descriptor and the settings into one
 * EqUiState and emits it to the collector. Nothing is emitted when the active item is a profile
 * that no longer appears in the list.
 */
package app.equalizer

import app.state.EqProfileItem
import app.state.EqSettingFeatures
import app.state.EqUiState
import com.dravovex.streamunlimitedapi.equalizer.model.EqFormatDescriptor
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import kotlinx.coroutines.flow.FlowCollector

class BuildProfileListContinuation(
    @JvmField
    val test: EqViewModel
) : suspend (FlowCollector<EqUiState>, List<EqProfile>, EqProfileItem, EqFormatDescriptor, EqSettings) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<EqUiState>,
        value: List<EqProfile>,
        uiState: EqProfileItem,
        descriptor: EqFormatDescriptor,
        settingState: EqSettings
    ) {
        // Only publish when the active item is the default one or still part of the list.
        if (uiState == EqProfileItem.Default || (uiState is EqProfileItem.Profile && value.contains(uiState.eqProfile))) {
            val updateList = value.map { EqProfileItem.Profile(it) }.toMutableList<EqProfileItem>()
            // Default always sits at index 0, so for two profiles A and B the published list
            // becomes [Default, A, B].
            updateList.add(0, EqProfileItem.Default)
            // The feature flags depend only on the speaker model: LS60W and Unknown get both flags
            // false, LS50W2 gets true and false, and LSX2 and LSX2LT get both true.
            val settingsValue =
                when (descriptor.speakerModel) {
                    SpeakerModel.LS60W -> EqSettingFeatures(false, false)

                    SpeakerModel.LS50W2 -> EqSettingFeatures(true, false)

                    SpeakerModel.LSX2, SpeakerModel.LSX2LT -> EqSettingFeatures(true, true)

                    SpeakerModel.Unknown -> EqSettingFeatures(false, false)
                }

            val eqStateValue = EqUiState(
                settingState,
                uiState,
                descriptor,
                updateList,
                settingsValue
            )
            // When the check above fails, nothing reaches the collector, so it keeps its previous
            // state.
            collector.emit(eqStateValue)
        }
        return Unit
    }
}

/*
 * Equalizer UI state: the editor, the selected profile item, its format, the profiles offered for
 * selection and the setting features.
 */
package app.state

import app.equalizer.DspInfoEditor
import com.dravovex.streamunlimitedapi.equalizer.model.EqFormatDescriptor

data class State(
    val eqProfileEditHelper: DspInfoEditor,
    val eqProfile: EqProfileItem,
    val eqFormat: EqFormatDescriptor,
    val profilesToChooseFrom: List<EqProfileItem>,
    val eqSettingFeatures: EqSettingFeatures
) : EqUiState()

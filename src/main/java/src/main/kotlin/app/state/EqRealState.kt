/*
 * Groups a real equalizer profile with its format descriptor, its DSP editor and its setting
 * features.
 */
package app.state

import app.equalizer.DspInfoEditor
import com.dravovex.streamunlimitedapi.equalizer.model.EqFormatDescriptor

data class EqRealState(
    val profile: Real,
    val eqFormat: EqFormatDescriptor,
    val eqProfileEditHelper: DspInfoEditor,
    val eqSettingFeatures: EqSettingFeatures
)

/*
 * Applies a profile through mainViewModel, then logs its DSP info only after updateAndApplyProfile
 * returns.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

class EqProfileDspInfoContinuation(
    val viewModel: EqViewModel,
    val profile: EqProfile,
) {
    suspend fun run() {
        this.viewModel.mainViewModel.updateAndApplyProfile(profile)
        this.viewModel.logEqualizerState(profile.dspInfo)
    }
}

/*
 * Holds a profile and its id so a suspend call can later forward both to
 * mainViewModel.onSelectProfile.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

class SelectProfileContinuation(
    val viewModel: EqViewModel,
    val profile: EqProfile,
    val profileId: String,
) {
    suspend fun run() {
        this.viewModel.mainViewModel.onSelectProfile(profile, profileId)
    }
}

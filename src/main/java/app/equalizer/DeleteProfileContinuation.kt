/*
 * Holds a profile and its id so a suspend call can later forward both to
 * mainViewModel.onDeleteProfile.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

class DeleteProfileContinuation(
    val viewModel: EqViewModel,
    val profile: EqProfile,
    val profileId: String,
) {
    suspend fun run() {
        this.viewModel.mainViewModel.onDeleteProfile(profile, profileId)
    }
}

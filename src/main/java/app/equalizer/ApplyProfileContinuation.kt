/*
 * Suspend lambda that passes its captured profile to the main view model's updateAndApplyProfile,
 * ignoring the coroutine scope it receives.
 */
package app.equalizer

import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import kotlinx.coroutines.CoroutineScope

class ApplyProfileContinuation(
    @JvmField
    val eqState: EqViewModel,
    @JvmField
    val profile: EqProfile,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        eqState.mainViewModel.updateAndApplyProfile(profile)
        return Unit
    }
}

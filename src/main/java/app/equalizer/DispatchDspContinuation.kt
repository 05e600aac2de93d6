/*
 * Applies the captured item's DSP state on the main view model and then, only when the item is a
 * concrete profile, refreshes the DSP info from that profile.
 */
package app.equalizer

import app.state.EqProfileItem
import kotlinx.coroutines.CoroutineScope

class DispatchDspContinuation(
    @JvmField
    val test: EqViewModel,
    @JvmField
    val state: EqProfileItem
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        test.mainViewModel.applyDspState(state)
        if (state is EqProfileItem.Profile) {
            test.updateDspInfo(state.eqProfile.dspInfo)
        }
        return Unit
    }
}

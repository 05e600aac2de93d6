/*
 * Flow collector whose kind chooses its behaviour: kind 0 treats each value as a key suffix and
 * restores the last selected profile into profileEvents. Any other kind runs
 * ProfileListChangedContinuation on the repository's dispatcher.
 */
package app.equalizer

import app.data.EqProfileEntity
import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.Real
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class EqProfileSelectionCollector(
    val viewModel: EqProfileRepository,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, the cast fails if the emitted value is not a String.
                loadLastSelectedProfile(value as String)
            }

            else -> {
                withContext(viewModel.dispatcher) {
                    ProfileListChangedContinuation(viewModel).run()
                }
            }
        }
    }

    suspend fun loadLastSelectedProfile(it: String) {
        val lastSelectedProfileId: String? =
            viewModel.dspController.store.getString("eq_profile_last_selected@$it")
        // A null string gives a null id, but a stored value that is not a number makes toLong
        // throw.
        val id = lastSelectedProfileId?.toLong()
        val state = viewModel.profileEvents
        // -1 marks that no profile was stored.
        if (id == null || id == -1L) {
            state.value = DefaultMode
            return
        }
        val entity: EqProfileEntity? = viewModel.profileStorage.findById(id)
        var item: EqProfileItem = DefaultMode
        // An id with no stored row publishes DefaultMode and also sets profileEvents to
        // DefaultMode.
        if (entity == null) {
            viewModel.publishState(DefaultMode)
        } else {
            item = Real(entity.toEqProfile())
        }
        state.value = item
    }
}

/*
 * Launches reloadProfiles in the view model's scope, so the reload is cancelled with the view
 * model.
 */
package app.equalizer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EqProfileCoordinator(val fragment: EqualizerFragment) {
    fun reloadProfiles() {
        val vm: EqViewModel = fragment.viewModel
        vm.viewModelScope.launch {
            vm.reloadProfiles()
        }
    }
}

/*
 * Launches the state holder's refreshStateIfNeeded in the view model's own scope, so run returns
 * at once and the refresh is not tied to the caller's coroutine.
 */
package app.mainactivity

import androidx.lifecycle.viewModelScope
import app.alerts.StateHolder
import com.dravovex.connect.main.MainWithPlayerActivity
import kotlinx.coroutines.launch

internal class ControlsRefresher(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        val vm = activity.dialogViewModel.value as StateHolder
        vm.viewModelScope.launch {
            vm.refreshStateIfNeeded()
        }
    }
}

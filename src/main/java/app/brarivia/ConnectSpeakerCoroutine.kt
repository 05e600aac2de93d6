/*
 * Connects, in the view model's scope, to a speaker at a typed address on port 80. A missing user
 * or a failed attempt is reported as a toast, and success shows nothing.
 */
package app.brarivia

import app.common.Toaster
import app.auth.userModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun BrariViaViewModel.connectSpeaker(ipAddress: String) {
    viewModelScope.launch {
        val deviceManager = accountManager.userModel
        if (deviceManager == null) {
            Toaster.showToastWithDefaults(navigation, "Cannot connect to $ipAddress. Probably no user")
            return@launch
        }

        val resultOrError = deviceManager.connectByAddress(ipAddress, 80, null).errorOrNull
        if (resultOrError != null) {
            Toaster.showToastWithDefaults(navigation, resultOrError.message!!)
        }
    }
}

/*
 * Holds the current ApiClient for browsing. The constructor blocks until the Gateway flow over the
 * active session emits once, and a coroutine then replaces the value with each later emission.
 */
package browse

import androidx.lifecycle.viewModelScope
import api.ApiClient
import app.auth.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.browse.Gateway
import app.ui4.BaseViewModel

internal class BrowserViewModel(sessionManager: SessionManager) : BaseViewModel() {
    var state: ApiClient? = runBlocking { Gateway(sessionManager.activeSessionStateFlow).first() }
        private set

    init {
        viewModelScope.launch {
            // This collection runs for the view model's lifetime, so readers of state always see
            // the latest emission.
            Gateway(sessionManager.activeSessionStateFlow).collect {
                state = it
            }
        }
    }
}

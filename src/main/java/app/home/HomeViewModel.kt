package app.home

import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.auth.SessionManager
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

class HomeViewModel(sessionManager: SessionManager, val editState: HomeEditState) : BaseViewModel() {

    /**
     * Null tasks are dropped, and the latest task is replayed to each new collector.
     */
    val uiState = sessionManager.activeSessionStateFlow
        .mapNotNull { it.task }
        .shareIn(viewModelScope, yk.o2_2.b, 1)
}

/*
 * Holds the home edit-mode flag and starts a background job on each real change: entering
 * snapshots the model's sections, and leaving reports which sections changed visibility.
 * changesFlow forces editing off whenever the signed-in user flow emits, then follows the flag.
 */
package app.home

import app.auth.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class HomeEditState(sessionManager: SessionManager, private val session: SpeakerRepository) {

    val changedFlow = MutableStateFlow(false)

    val changesFlow = sessionManager.currentUserFlow
        .onEach { setEditing(false) }
        .flatMapLatest { changedFlow }

    fun setEditing(changed: Boolean) {
        // Jobs launch only on a transition, so repeated false values from user changes don't
        // report twice.
        if (changedFlow.value != changed) {
            if (changed) {
                CoroutineScope(Dispatchers.Default).launch {
                    StartHomeEditLoader(session).load()
                }
            } else {
                CoroutineScope(Dispatchers.Default).launch {
                    ReportSectionVisibilityCoroutine(session).report()
                }
            }
        }
        changedFlow.value = changed
    }
}

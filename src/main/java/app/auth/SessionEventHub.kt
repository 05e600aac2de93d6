/*
 * Exposes whether a user is signed in as a StateFlow. The value is true when currentUser is
 * non-null, it starts from hasActiveSession(), and the upstream stays collected for 5000 ms after
 * the last subscriber leaves.
 */
package app.auth

import coroutines.CoroutineAwaitUtil
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SessionEventHub(sessionRepository: UserSessionRepository) {
    val stateFlow: StateFlow<Boolean> = with(sessionRepository) {
        currentUser.map { it != null }.stateIn(CoroutineAwaitUtil.scope, SharingStarted.WhileSubscribed(5000), hasActiveSession())
    }
}

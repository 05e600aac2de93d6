package app.auth

import app.speaker5.DeviceManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The active user's speaker side, which lives in the user's Koin scope: its DeviceManager and the
 * connection state of the speaker it holds.
 */
private val deviceScope = MainScope()

/**
 * Get the currently active user's domain model.
 * Returns null if there is no active session.
 */
val SessionManager.userModel: DeviceManager?
    get() {
        // Resolved from the Koin scope on every read; null when no session is Active.
        return sessionsFlow
            .value
            .map { session -> session.state }
            .filterIsInstance<Active>()
            .firstOrNull()
            ?.let { user -> user.koinScope.get<DeviceManager>() }
    }

/**
 * Sharing keeps the value current while the flow has subscribers.
 */
val SessionManager.activeUserFlow: StateFlow<DeviceManager?>
    get() = sessionsFlow
        .map { sessions ->
            sessions
                .map { session -> session.state }
                .filterIsInstance<Active>()
                .firstOrNull()
                ?.let { user -> user.koinScope.get<DeviceManager>() }
        }.stateIn(
            scope = deviceScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = userModel,
        )

/**
 * flatMapLatest drops the previous device manager's connection state when the active one
 * changes. Emits null with no Active session, and replay = 1 gives late collectors the latest
 * value.
 */
val SessionManager.activeSessionStateFlow: Flow<Any?>
    get() = activeUserFlow
        .flatMapLatest { userModel ->
            userModel
                ?.connectionState
                ?: flowOf(null)
        }.shareIn(
            scope = deviceScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

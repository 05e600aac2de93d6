package app.ui4

import connectivity.NetworkMonitor
import app.collections.util.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.auth.SessionManager
import vk.n0_2
import yk.o2_2

class DeviceStateHolder(private val device: SessionManager, private val connectionRepository: NetworkMonitor) {
    /**
     * Everything below is computed eagerly in this scope, starting with the sessions present at
     * construction.
     */
    val scope = CoroutineScope(n0_2.a)
    /**
     * Yields a connection only while the session state is connected, and null otherwise or when
     * there is no session.
     */
    val firmwareFlow = device.activeSessionStateFlow
        .map { it?.currentState()?.let { state -> AppHelpers.asConnected(state) }?.connection }
        .stateIn(
            scope,
            o2_2.b,
            device.getUserModel()?.currentState()?.let { AppHelpers.asConnected(it) }?.connection
        )

    /**
     * Lazy because stateFlow is declared below; combining it during construction would read a
     * field that is not yet initialized.
     */
    val lazyConfig = lazy {
        combine(firmwareFlow, stateFlow) { connection, speakerDevice -> connection to speakerDevice }
    }

    /**
     * Switches to each new session's speaker state and drops the old one; with no session it holds
     * null.
     */
    val stateFlow = device.activeSessionStateFlow
        .flatMapLatest { it?.speakerStateFlow?.map { state -> AppHelpers.deviceOrNull(state) } ?: flowOf(null) }
        .stateIn(
            scope,
            o2_2.b,
            device.getUserModel()?.let { AppHelpers.deviceOrNull(it.speakerStateFlow.value) }
        )

    /**
     * Initial value is read from the current session so early collectors see the model before the
     * first upstream emission.
     */
    val modelFlow = stateFlow
        .map { it?.model }
        .stateIn(
            scope,
            o2_2.b,
            device.getUserModel()?.let { AppHelpers.deviceOrNull(it.speakerStateFlow.value) }?.model
        )
}

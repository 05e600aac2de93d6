/*
 * Exposes the active session's speaker connection, its device and the device model as StateFlows.
 * Each flow is started eagerly on a Default-dispatcher scope and seeded from the current session,
 * so its value is meaningful before the first emission. Connection types that don't match map to
 * null.
 */
package app.ui4

import connectivity.NetworkMonitor
import app.auth.activeSessionStateFlow
import app.auth.activeUserFlow
import app.auth.userModel
import app.speaker5.AsApi
import app.speaker5.GatewayHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.auth.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted

class DeviceStateHolder(private val device: SessionManager, private val connectionRepository: NetworkMonitor) {
    val scope = CoroutineScope(Dispatchers.Default)
    val firmwareFlow = device.activeSessionStateFlow
        .map { (it as? AsApi)?.speakerConnection }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            (device.userModel?.currentConnection() as? AsApi)?.speakerConnection
        )

    /**
     * Kept lazy because properties initialize in declaration order, and stateFlow is still unset
     * when this line runs. On first access, the combined flow pairs the latest connection with the
     * latest device.
     */
    val lazyConfig = lazy {
        combine(firmwareFlow, stateFlow) { connection, speakerDevice -> connection to speakerDevice }
    }

    /**
     * flatMapLatest drops the previous user's connection states when the active user changes. When
     * there is no user, a single null is emitted.
     */
    val stateFlow = device.activeUserFlow
        .flatMapLatest { it?.connectionState?.map { state -> (state as? GatewayHolder)?.device } ?: flowOf(null) }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            (device.userModel?.connectionState?.value as? GatewayHolder)?.device
        )

    val modelFlow = stateFlow
        .map { it?.model }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            (device.userModel?.connectionState?.value as? GatewayHolder)?.device?.model
        )
}

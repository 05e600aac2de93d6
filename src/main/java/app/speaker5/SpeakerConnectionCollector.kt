/*
 * Builds an inner flow chosen by kind and hands it to a downstream collector. Kind 0 casts the
 * owner to DeviceManager and, when enabled, emits a flow that follows the latest BaseGatewayHolder
 * state and relays that connection's device updates. Any other kind casts the owner to
 * SpeakerDiscoveryManager and, when enabled, emits scan results combined with connectivity, app
 * resume state and group selection; when disabled it emits null.
 */
package app.speaker5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class SpeakerConnectionCollector(
    private val owner: Any,
    private val kind: Int,
) {

    private var collector: FlowCollector<Any?>? = null

    private var enabled: Boolean = false

    suspend fun emit(collector: FlowCollector<Any?>, enabled: Boolean) {
        this.collector = collector
        this.enabled = enabled
        when (kind) {
            0 -> {
                if (enabled) {
                    // hands the speaker flow downstream, which switches to the latest one
                    val speakerFlow = (owner as DeviceManager).connectionState
                        .filterIsInstance<BaseGatewayHolder>()
                        .transformLatest { state -> emitAll(state.speakerConnection.deviceUpdates()) }
                    // The flow object itself is emitted, not its values; the caller flattens it
                    // with emitAll, as DeviceFlowWatcher does.
                    collector.emit(speakerFlow)
                }
            }

            else -> {
                if (enabled) {
                    val manager = owner as SpeakerDiscoveryManager
                    // The flag is true when connected, when the app is not in ResumedLookup, or
                    // when the selection is a GroupIdSelector with a null id. For example,
                    // disconnected and resumed with a set group id gives false. No scan cycle runs
                    // while the scanner is in AppPauseScanLookup, and flowOn moves the upstream
                    // work onto the main dispatcher.
                    val scanFlow = combine(
                        manager.connectivity.connected.map { !it },
                        manager.scanner.speakerState.transformLatest { state ->
                            if (state !is AppPauseScanLookup) emitAll(runSpeakerScanCycle())
                        },
                        manager.scope.resumedStates(),
                        manager.groupRepo.group(),
                    ) { networkChanged, speakers, appState, selectId ->
                        speakers to (!networkChanged || appState != ResumedLookup || selectId is GroupIdSelector && selectId.id == null)
                    }
                        .onStart { manager.onScanStarted() }
                        .onEach { manager.onScanResult(it) }
                        .flowOn(Dispatchers.Main)
                    collector.emitAll(scanFlow)
                } else {
                    AnalyticsLogger.debug("Background detected, cancelling network scan")
                    collector.emit(null)
                }
            }
        }
    }
}

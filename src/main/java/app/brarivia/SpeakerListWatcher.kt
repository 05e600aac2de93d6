package app.brarivia

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class SpeakerListWatcher(private val viewModel: BrariViaViewModel) {

    suspend fun watch() {
        // Emits only after both flows have emitted once, then again on every change of either.
        combine(viewModel.sessionState.wifiState,
            viewModel.deviceStore.map { !it.isPresent },
            ::Pair).collect { (wifi, canLook) -> scan(wifi.isWifiEnabled && canLook) }
    }

    /**
     * The Wi-Fi scan for speakers not set up yet runs while Wi-Fi is on and the list may look;
     * the scanner counts its starts, so each start here is matched by one stop.
     */
    private fun scan(enabled: Boolean) {
        if (enabled == viewModel.scanning) return
        viewModel.scanning = enabled
        if (enabled) viewModel.networkManager.start() else viewModel.networkManager.stop()
    }
}

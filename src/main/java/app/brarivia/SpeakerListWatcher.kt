package app.brarivia

import app.flow.FlowAdapter
import kotlinx.coroutines.flow.combine

class SpeakerListWatcher(private val viewModel: BrariViaViewModel) {

    suspend fun watch() {
        // Emits only after both flows have emitted once, then again on every change of either.
        combine(viewModel.sessionState.wifiState,
            FlowAdapter(viewModel.networkState, 14),
            ::Pair).collect(Gateway(viewModel, 1))
    }
}

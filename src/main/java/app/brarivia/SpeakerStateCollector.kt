package app.brarivia

import app.flow.FlowAdapter

class SpeakerStateCollector(private val viewModel: BrariViaViewModel) {

    suspend fun collect() {
        // Suspends while networkState keeps emitting, passing each value to Gateway.
        FlowAdapter(viewModel.networkState, 13).collect(Gateway(viewModel, 0))
    }
}

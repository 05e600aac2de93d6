/*
 * Collects the connection flow from the fragment's lazy arguments through FlowTransform until it
 * completes.
 */
package app.support

import app.wifi.FlowTransform
import kotlinx.coroutines.flow.collect

class ConnectedSpeakerCollector(private val viewModel: SupportFragment) {
    suspend fun collect() {
        FlowTransform(viewModel.argsLazy.value.connectionFlow, 24)
            .collect()
    }
}

/*
 * Connects the view model's config to the speaker over the network of the given state. Any state
 * other than NetworkAvailable makes the cast throw.
 */
package app.discovery

class NetworkBinder(
    private val viewModel: SpeakerConnector2,
    private val networkState: NetworkState
) {

    suspend operator fun invoke() = run {
        val netState = networkState as NetworkAvailable

        val config = viewModel.config
        val network = netState.network
        config.connectToSpeaker(network, null)
    }
}

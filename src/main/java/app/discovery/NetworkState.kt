package app.discovery

/**
 * Whether the phone got onto a network it asked for: [NetworkAvailable] with the network, or
 * [ConnectedState.DISCONNECTED] when it did not in time.
 */
abstract class NetworkState

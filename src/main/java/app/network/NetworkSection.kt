package app.network

import app.support3.NetworkMode

/**
 * The connection type is a NetworkMode such as WiredConnection or a Wi-Fi band.
 */
data class NetworkSection(
    val networkName: String,
    val networkConnectionType: NetworkMode
)

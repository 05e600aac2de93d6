package app.network

import app.support3.AbstractCodec

/**
 * The connection type is an AbstractCodec such as WiredConnection or a Wi-Fi band.
 */
data class NetworkSection(
    val networkName: String,
    val networkConnectionType: AbstractCodec
)

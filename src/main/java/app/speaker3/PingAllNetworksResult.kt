package app.speaker3

import android.net.Network

// Result of pinging a speaker over all networks: the [network] handle and whether the speaker
// was in API mode on it.
data class PingAllNetworksResult(
    val network: Network,
    val inApiMode: Boolean
)

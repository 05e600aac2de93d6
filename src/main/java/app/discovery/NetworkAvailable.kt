/*
 * A network state that carries the Network which became available.
 */
package app.discovery

import android.net.Network

class NetworkAvailable(val network: Network) : NetworkState()

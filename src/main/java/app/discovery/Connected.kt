/*
 * A network status view state that carries the Android Network it refers to.
 */
package app.discovery

import android.net.Network

internal data class Connected(val network: Network) : NetworkStatusViewState()

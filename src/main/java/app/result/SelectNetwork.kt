/*
 * Result state wrapping a single SpeakerWiFi; equality and hash delegate entirely to that network
 * object, so its own equals decides whether two selections match.
 */
package app.result

import app.ble.wifi.SpeakerWiFi

class SelectNetwork(val network: SpeakerWiFi) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectNetwork) return false
        if (network != other.network) return false
        return true
    }

    override fun hashCode(): Int {
        return network.hashCode()
    }

    override fun toString(): String {
        return "SelectNetwork(network=$network)"
    }
}

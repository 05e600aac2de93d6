/*
 * Result state holding a chosen SpeakerWiFi and an optional password, compared and hashed on both
 * fields.
 */
package app.result

import app.ble.wifi.SpeakerWiFi

class Connect(
    val network: SpeakerWiFi,
    val password: String?,
) : ResultState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Connect) return false
        if (network != other.network) return false
        if (password != other.password) return false
        return true
    }

    override fun hashCode(): Int {
        var result = network.hashCode()
        result = 31 * result + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The password is always printed as a fixed run of asterisks, so logging the state shows
        // neither the password nor its length.
        return "Connect(network=$network, password=*********)"
    }
}

package app.ble.wifi

/**
 * The client is not connected to the target.
 *
 * @property reason why the client is disconnected, if known.
 */
data class Disconnected(val reason: Throwable?) : ConnectionState()

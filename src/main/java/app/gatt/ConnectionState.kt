/*
 * Sealed base for connection states; toString gives each object subtype a fixed label.
 */
package app.gatt

sealed class ConnectionState {

    /**
     * DisconnectedState overrides toString itself, so its branch here only keeps the when
     * exhaustive.
     */
    override fun toString(): String = when (this) {
        IdlePhase -> "Connected"
        ConnectingPhase -> "Connecting.Bluetooth"
        ConnectedPhase -> "Connecting.Observes"
        DisconnectingPhase -> "Connecting.Services"
        ItemGroup -> "Disconnecting"
        is DisconnectedState -> error("Unreachable")
    }
}

/*
 * Disconnected state with an optional failure reason; an UnknownStatus reason prints its raw
 * status instead.
 */
package app.gatt

data class DisconnectedState(
    val reason: ConnectionFailure?,
) : ConnectionState() {
    override fun toString(): String =
        "Disconnected(${if (reason is UnknownStatus) reason.status else reason})"
}

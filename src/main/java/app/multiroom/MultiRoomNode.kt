/*
 * Multi-room node with a uuid and an optional name and network address.
 */
package app.multiroom

data class MultiRoomNode(
    val uuid: String,
    val name: String?,
    val ipAddress: String?,
    val port: Int?,
    val host: String?
)

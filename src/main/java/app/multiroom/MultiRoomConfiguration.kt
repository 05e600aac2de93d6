/*
 * Multi-room group seen from one device role, with a master and followers. withFollowers copies it
 * with a new follower list.
 */
package app.multiroom

data class MultiRoomConfiguration(
    val perspective: DeviceRole,
    val master: MultiRoomNode,
    val followers: List<MultiRoomNode>
) {
    fun withFollowers(followers: List<MultiRoomNode>) = MultiRoomConfiguration(
        perspective = this.perspective,
        master = this.master,
        followers = followers
    )
}

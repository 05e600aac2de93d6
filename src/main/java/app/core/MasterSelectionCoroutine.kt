/*
 * Adds a node to the stored multi-room configuration and saves the result. Nothing happens when
 * the source or its configuration is absent.
 */
package app.core

import app.multiroom.DeviceRole
import app.multiroom.MultiRoomConfiguration
import app.multiroom.MultiRoomNode

class MasterSelectionCoroutine(
  private val store: SpeakerGroupViewModel,
  private val item: MultiRoomNode
) {

  suspend fun invokeSuspend() {
    val source = store.sourceFlow.value ?: return
    val config = source.configState.value ?: return
    val updatedConfig =
      when (config.perspective) {
        DeviceRole.MASTER -> {
          val newFollowers = config.followers.toMutableList().apply { add(item) }
          config.withFollowers(newFollowers)
        }
        DeviceRole.FOLLOWER -> {
          val newFollowers = config.followers.toMutableList()
          // From the follower perspective, the first follower becomes master and the role becomes
          // MASTER. For example, followers A and B plus item C give master A with followers B and
          // C. An empty follower list makes removeAt throw IndexOutOfBoundsException.
          val newMaster = newFollowers.removeAt(0)
          newFollowers.add(item)
          MultiRoomConfiguration(DeviceRole.MASTER, newMaster, newFollowers.toList())
        }
      }
    source.saveConfig(updatedConfig)
  }
}

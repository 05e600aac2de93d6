/*
 * Removes a node from the stored multi-room configuration and saves the result. The save is
 * skipped when no source or configuration is present.
 */
package app.core

import app.multiroom.MultiRoomConfiguration
import app.multiroom.MultiRoomNode

class RemoveMatchingItemCoroutine(
  private val store: SpeakerGroupViewModel,
  private val item: MultiRoomNode
) {
  suspend fun invokeSuspend() {
    val source: GroupingRepository = store.sourceFlow.value ?: return
    val config: MultiRoomConfiguration = source.configState.value ?: return
    val updatedConfig: MultiRoomConfiguration =
      if (config.master.uuid == item.uuid) {
        config.withFollowers(emptyList())
      } else {
        val filteredList: List<MultiRoomNode> = config.followers.filter { it.uuid != item.uuid }
        config.withFollowers(filteredList)
      }
    source.saveConfig(updatedConfig)
  }
}

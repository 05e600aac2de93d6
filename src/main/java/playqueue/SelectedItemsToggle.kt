/*
 * Toggles a queue item's selection in the session's selectedItems map, which is keyed by index. An
 * index already present is removed, and an absent one is added with its item. Each change assigns
 * a new map.
 */
package playqueue

import app.playqueue2.PlayQueueUiItem

class SelectedItemsToggle(speakerSession: SpeakerEditSession):(PlayQueueUiItem,Int)->Unit {
    val receiver = speakerSession
    override fun invoke(item: PlayQueueUiItem, index: Int) {

        val selected = receiver.selectedItems.value

        if(selected.containsKey(index)) {
            receiver.selectedItems.value = selected.toMutableMap().apply {
                remove(index)
            }.toMap()
        } else {
            receiver.selectedItems.value = selected + (index to item)
        }

        timber.log.Timber.d("selecteditems "+receiver.selectedItems.value)
    }
}

/*
 * Wraps a listener and an item as a no-argument callback that passes that item on.
 */
package playqueue

import app.playqueue2.PlayQueueUiItem

class ItemClickAction(
    private val listener: (PlayQueueUiItem) -> Unit,
    private val item: PlayQueueUiItem,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        listener(item)
    }
}

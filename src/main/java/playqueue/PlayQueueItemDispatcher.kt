/*
 * Forwards a clicked queue item to the adapter together with the fixed position given at
 * construction. Kind 0 goes to itemClickListener, and any other kind goes to onItemSelected.
 */
package playqueue

import app.playqueue2.PlayQueueUiItem

class PlayQueueItemDispatcher(private val owner:PlayQueueAdapter, private val itemPosition:Int, private val kind:Int):(PlayQueueUiItem)->Unit {
    override fun invoke(item: PlayQueueUiItem) {

        when(kind) {
            0-> {
                owner.itemClickListener(item, itemPosition)
            }
            else-> {
                owner.onItemSelected(item, itemPosition)
            }
        }

    }
}

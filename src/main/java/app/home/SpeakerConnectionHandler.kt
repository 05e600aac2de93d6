/*
 * On a change in speaker connection, toggles the adapter's dividers and redraws just the rows
 * whose items need a speaker.
 */
package app.home

import app.home.items.HomeItem2
import app.logging.Logger

class SpeakerConnectionHandler(private val adapter: HomeAdapter) {
    suspend operator fun invoke(isConnected: Boolean) {
        Logger.log("Considered as connected to speaker $isConnected")
        adapter.showDividers = isConnected

        if (adapter.itemCount != 0) {
            for (i in 0 until adapter.itemCount) {
                // The !! assumes every index below itemCount has an item.
                val item: HomeItem2 = adapter.getItem(i)!!
                if (HomeItemPredicates.requiresSpeaker(item)) {
                    // Rows are refreshed one by one, so rows that don't need a speaker are not
                    // redrawn.
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }
}

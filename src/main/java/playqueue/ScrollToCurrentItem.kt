package playqueue

import kotlinx.coroutines.delay

class ScrollToCurrentItem(private val owner:PlayQueueDialogFragment) {

    /**
     * Polls every 100 ms until the position is set, then waits 500 ms more before scrolling.
     */
    suspend fun scroll() {

        // wait until the position of the current item is known
        while(true) {
            if(owner.viewModel.currentScrollPosition != -1) {
                break
            } else {
                delay(100L)
            }
        }
        delay(500L)
        owner.binding.playQueueItems.smoothScrollToPosition(
            owner.viewModel.currentScrollPosition
        )
    }
}

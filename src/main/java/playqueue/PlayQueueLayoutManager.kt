package playqueue

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list whose smooth scrolls end with the target row centred.
 */
class PlayQueueLayoutManager(recyclerView: RecyclerView) : LinearLayoutManager(recyclerView.context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(QueueSpacingLayoutManager(recyclerView.context).apply { targetPosition = position })
    }
}

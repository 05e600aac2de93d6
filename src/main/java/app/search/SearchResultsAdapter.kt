package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.mediabrowser.isMediaItem
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import playback.source.PlaybackSource
import playback.source.TrackSource

/**
 * Lists the rows a search found, reading the next page of them as the list nears its end. A media
 * row plays as a track of the results; any other row with a path opens it.
 */
class SearchResultsAdapter(
    private val scope: CoroutineScope,
    private val onOpen: (ApiRoles) -> Unit,
    private val onPlay: (PlaybackSource) -> Unit,
) : RecyclerView.Adapter<SearchResultsAdapter.RowHolder>() {
    class RowHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private var results: SearchResults? = null
    private var loading = false

    fun load(results: SearchResults) {
        this.results = results
        loading = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = results?.rows?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val shown = results ?: return
        val row = shown.rows[position]?.first ?: return
        holder.title.text = row.title
        holder.title.setOnClickListener {
            when {
                row.isMediaItem -> onPlay(TrackSource(shown.roles, row, position, shown.total ?: itemCount, false))
                row.path != null -> onOpen(row)
            }
        }
        // The next page is asked for a few rows before the end, so scrolling rarely waits.
        if (position >= itemCount - PREFETCH_ROWS) loadNextPage(shown)
    }

    private fun loadNextPage(shown: SearchResults) {
        val loaded = shown.rows.size
        if (loading || loaded >= (shown.total ?: 0)) return
        loading = true
        scope.launch {
            shown.loadPage(loaded, loaded + PAGE_SIZE - 1)
            if (results !== shown) return@launch
            loading = false
            notifyItemRangeInserted(loaded, shown.rows.size - loaded)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        private const val PREFETCH_ROWS = 5
    }
}

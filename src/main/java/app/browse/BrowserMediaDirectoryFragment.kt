package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collections.util.loadRowsPage
import app.result2.Err
import app.result2.Ok
import app.ui4.DeviceStateHolder
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.BrowserBaseFragment
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import androidx.core.os.bundleOf
import com.dravovex.connect.mediabrowser.contentApi
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import playback.source.Airable
import playback.source.TrackSource
import timber.log.Timber

/**
 * Lists the rows of one speaker directory, reading them page by page as the list scrolls. A
 * container row opens its own directory, a playable row plays, any other row with a path is
 * activated; the browser host does each of those.
 */
open class BrowserMediaDirectoryFragment : BrowserBaseFragment() {
    protected val stateHolder: DeviceStateHolder by inject()

    /** The path the rows are read from; a redirect moves it to where the speaker serves them. */
    protected open val directoryPath: String by lazy { requireArguments().getString(ARG_ID)!! }

    protected open val directoryTitle: String? get() = arguments?.getString(ARG_TITLE)

    private var rowsPath: ApiPath? = null
    private var containerRoles: ApiRoles? = null
    private val rows = mutableListOf<ApiRoles>()
    private var total: Int? = null
    private var loading = false
    private val adapter = RowsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_browser_media_directory, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateTitle(directoryTitle)
        val list = view.findViewById<RecyclerView>(R.id.directoryRows)!!
        val layoutManager = LinearLayoutManager(view.context)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for a few rows before the end, so scrolling rarely waits.
                if (layoutManager.findLastVisibleItemPosition() >= rows.size - PREFETCH_ROWS) loadNextPage()
            }
        })
        loadNextPage()
    }

    fun updateTitle(title: String?) {
        view?.findViewById<Toolbar>(R.id.directoryToolbar)?.title = title
    }

    /** Reads the next page unless one is on its way or every row is already listed. */
    fun loadNextPage() {
        val count = total
        if (loading || (count != null && rows.size >= count)) return
        val cache = stateHolder.firmwareFlow.value?.contentApi ?: return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            val page = try {
                loadRowsPage(cache, rowsPath ?: ApiPath(directoryPath), rows.size, PAGE_SIZE)
            } finally {
                loading = false
            }
            when (page) {
                is Ok -> {
                    val (path, response) = page.value!!
                    if (rows.isEmpty() && showsOtherScreen(path, response)) return@launch
                    rowsPath = path
                    containerRoles = response.roles ?: containerRoles
                    total = response.rowsCount ?: (rows.size + response.rows.size)
                    val start = rows.size
                    rows.addAll(response.rows)
                    // A short page means the speaker has no more rows, whatever count it gave.
                    if (response.rows.size < PAGE_SIZE) total = rows.size
                    adapter.notifyItemRangeInserted(start, response.rows.size)
                    if (directoryTitle == null) updateTitle(containerRoles?.title)
                }
                is Err -> Timber.w(page.error, "Rows of $directoryPath")
            }
            updateEmptyState(rows.isEmpty())
        }
    }

    /** Says the directory is empty when [empty]; a screen listing rows of its own beside it counts those too. */
    protected open fun updateEmptyState(empty: Boolean) {
        view?.findViewById<TextView>(R.id.directoryEmpty)?.apply {
            setText(R.string.media_browser_empty_directory)
            visibility = if (empty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Whether the first page at [path] is shown as a screen of its own instead of as rows; a
     * directory lists every page it reads.
     */
    protected open suspend fun showsOtherScreen(path: ApiPath, page: ApiResponseGetRows): Boolean = false

    /** What a tap on the row at [position] does. */
    fun openRow(position: Int) {
        val row = rows[position]
        val path = row.path ?: return
        val host = browserScreen ?: return
        when {
            row.type == ApiRolesType.container -> host.browsePath(row, path.path)
            row.audioType == ApiRolesAudioType.audioBroadcast -> host.loadContent(Airable(row))
            row.type == ApiRolesType.audio -> host.loadContent(
                TrackSource(containerRoles ?: allNullApiRoles(path = rowsPath), row, position, total ?: rows.size, false)
            )
            else -> host.loadPath(path.path)
        }
    }

    /** A long press opens the row's context menu, known by the row's context path when it has one. */
    fun openContextMenu(position: Int) {
        val row = rows[position]
        val path = row.context?.path?.path
        val menu = ContextMenuDialogFragment().apply { arguments = bundleOf("path" to path, "info" to row) }
        browserScreen?.showBottomSheet(menu, path ?: "ContextMenuDialogFragment")
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowsAdapter.RowHolder>() {
        inner class RowHolder(val title: TextView) : RecyclerView.ViewHolder(title)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.title.text = rows[position].title
            holder.title.setOnClickListener { openRow(holder.bindingAdapterPosition) }
            holder.title.setOnLongClickListener { openContextMenu(holder.bindingAdapterPosition); true }
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        private const val ARG_ID = "directory_id"
        private const val ARG_TITLE = "directory_title"
        private const val PAGE_SIZE = 20
        private const val PREFETCH_ROWS = 5

        fun newInstance(title: String?, id: String) = BrowserMediaDirectoryFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_ID, id)
            }
        }
    }
}

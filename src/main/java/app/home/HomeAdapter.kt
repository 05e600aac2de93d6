/*
 * Feeds a RecyclerView with home sections, one row per HomeItem: a header, a footer, or a
 * Compose-hosted section chosen by the SettingItem's service type. Section data lives in the
 * adapter's mutable fields, not in the items. Each setter stores its data and then asks for the
 * one matching row to be bound again. onBindViewHolder reads the fields at that moment and hands
 * copies to the section's composable. Row ids, root view ids and stable ids all come from the view
 * type ordinal, so two rows of the same type would share an id.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.dravovex.connect.R
import app.ui.binding.ComposeItemBinding
import app.favorites.FavoriteRow

 /**
  * Items are diffed with HomeItemDiffCallback, so submitting a list rebinds only the rows whose
  * HomeItem changed. Changes to the fields below reach the screen only through the notify calls in
  * the setters.
  */
 class HomeAdapter(
    private val homeViewModel: HomeViewModel,
    private val webUrlOpener: BrowserScreen
) : ListAdapter<HomeItem, BaseHomeViewHolder>(
    HomeItemDiffCallback
) {

    /**
     * Rows for the radio and podcasts section, filled by setFavorites.
     */
    var radioAndPodcastsItems = emptyList<Any>()
    /**
     * Rows for the music-in-the-cloud section, filled by setServices.
     */
    var cloudItems = emptyList<Any>()
    /**
     * While this is null the remote row is not bound.
     */
    var selectedSetting: RemoteSectionState? = null
    /**
     * While this is null the music-on-your-network row is not bound.
     */
    var selectedDevice: SectionItem? = null
    /**
     * Column count passed to each Compose section; it stays 5 until the owner sets it.
     */
    var spanCount: Int = 5
    /**
     * Set only by setEditMode and passed as the headers flag to every section.
     */
    var showHeaders: Boolean = false
    var showDividers: Boolean = true
    /**
     * Passed to the web section as its first argument.
     */
    var showPromo: Boolean = true
    var pendingTitle: String? = null

    /**
     * Adds 1 to the view type ordinal, so a row whose type has ordinal 0 gets id 1.
     */
    override fun getItemId(position: Int) = 1L + getItemViewType(position)

    /**
     * This when is an expression and must be exhaustive, so a new HomeItem subtype or ServiceType
     * value will not compile until it is mapped to a view type.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        HomeItemGroup.Header -> HomeItemType.HEADER.ordinal
        HomeItemGroup.Footer -> HomeItemType.FOOTER.ordinal
        is SettingItem -> when (item.type) {
            ServiceType.MUSIC_ON_YOUR_NETWORK -> HomeItemType.MUSIC.ordinal
            ServiceType.MUSIC_IN_THE_CLOUD -> HomeItemType.CLOUD.ordinal
            ServiceType.RADIO_AND_PODCASTS -> HomeItemType.RADIO.ordinal
            ServiceType.REMOTE -> HomeItemType.REMOTE.ordinal
            // Sounds of life is the only service shown as a web row instead of a list section.
            ServiceType.SOUNDS_OF_LIFE -> HomeItemType.WEB_URL.ordinal
        }
    }

    override fun onBindViewHolder(holder: BaseHomeViewHolder, position: Int) {
        when (holder) {
            is HomeViewHolder -> {
                // no binding required
            }
            is HomeViewHolder2 -> {
                // no binding required
            }
            is ComposeViewHolder -> {
                // Each branch first copies the fields into locals, so the composable gets the
                // values as they were at bind time. A later field change shows only after the row
                // is bound again.
                val item = getItem(position) as? SettingItem
                // Until setMediaServers has run, the row keeps whatever content it had.
                val device = selectedDevice ?: return
                val headers = showHeaders
                val dividers = showDividers
                // If the item is not a SettingItem, the section is treated as enabled.
                val active = item?.enabled ?: true
                val span = spanCount
                val model = homeViewModel

                holder.binding.root.setContent {
                    MusicSectionContent(
                        dividers,
                        device,
                        span,
                        holder.binding.root,
                        headers,
                        active,
                        model,
                        2
                    )()
                }
            }
            is CloudViewHolder -> {
                val item = getItem(position) as? SettingItem

                val items = cloudItems
                val headers = showHeaders
                val dividers = showDividers
                val active = item?.enabled ?: true
                val span = spanCount
                val model = homeViewModel
                holder.binding.root.setContent {
                    MusicSectionContent(
                        dividers,
                        items,
                        span,
                        holder.binding.root,
                        headers,
                        active,
                        model,
                        0
                    )()
                }
            }
            is ComposeViewHolder2 -> {
                val item = getItem(position) as? SettingItem
                val items = radioAndPodcastsItems
                val headers = showHeaders
                val dividers = showDividers
                val active = item?.enabled ?: true
                val span = spanCount
                val model = homeViewModel

                holder.binding.root.setContent {
                    MusicSectionContent(
                        dividers,
                        items,
                        span,
                        holder.binding.root,
                        headers,
                        active,
                        model,
                        1
                    )()
                }
            }
            is ComposeViewHolderSecondary -> {
                val headers = showHeaders
                val span = spanCount
                val target = selectedSetting ?: return
                val model = homeViewModel
                // Unlike the other sections, the remote section counts as disabled when the item
                // is not a SettingItem.
                val active = (getItem(position) as? SettingItem)?.enabled ?: false
                holder.binding.root.setContent {
                    RemoteSection(
                        target,
                        headers,
                        span,
                        holder,
                        active,
                        model
                    )
                }
            }
            is WebUrlViewHolder -> {
                val item = getItem(position) as? SettingItem
                val choices = showPromo
                // A new click lambda is made on each bind; it calls open on the BrowserScreen
                // passed to the constructor.
                val action = { webUrlOpener.open() }
                val headers = showHeaders
                val active = item?.enabled ?: true
                holder.binding.root.setContent {
                    WebViewContent(
                        choices,
                        action,
                        holder,
                        headers,
                        active,
                        homeViewModel
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHomeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is always an ordinal returned by getItemViewType, so indexing values() maps it
        // back. Each root gets the id viewType + 1, the same number getItemId gives that row.
        return when (HomeItemType.values()[viewType]) {
            HomeItemType.HEADER -> {
                val root = inflater.inflate(
                    R.layout.view_drag_drop_divider, parent, false
                )
                // The cast needs the header layout's root to be a TextView; any other root throws
                // ClassCastException here.
                val button: TextView = root as TextView
                button.id = viewType + 1
                HomeViewHolder(button)
            }
            HomeItemType.RADIO -> ComposeItemBinding.inflate(inflater, parent).let {
                it.root.id = viewType + 1
                ComposeViewHolder2(it)
            }
            HomeItemType.MUSIC -> ComposeItemBinding.inflate(inflater, parent).let {
                it.root.id = viewType + 1
                ComposeViewHolder(it)
            }
            HomeItemType.CLOUD -> ComposeItemBinding.inflate(inflater, parent).let {
                it.root.id = viewType + 1
                CloudViewHolder(it)
            }
            HomeItemType.REMOTE -> ComposeItemBinding.inflate(inflater, parent).let {
                it.root.id = viewType + 1
                ComposeViewHolderSecondary(it)
            }
            HomeItemType.WEB_URL -> ComposeItemBinding.inflate(inflater, parent).let {
                it.root.id = viewType + 1
                WebUrlViewHolder(
                    it, webUrlOpener
                )
            }
            HomeItemType.FOOTER -> {
                val root = inflater.inflate(
                    R.layout.view_hidden_section_divider, parent, false
                )
                // The cast needs the footer layout's root to be a LinearLayout.
                val view: LinearLayout = root as LinearLayout
                view.id = viewType + 1
                HomeViewHolder2(view)
            }
        }
    }

    /**
     * Scans the rows in order and rebinds only the first one the predicate accepts; the list
     * itself is left unchanged. If no row matches, nothing is notified.
     */
    fun removeFirst(match: HomeItemPredicate) {
        if (itemCount == 0) return
        // Browse list for first match
        for (i in 0 until itemCount) {
            val item = getItem(i)
            // Test first match with provided predicate
            if (match(item!!)) {
                // Refresh the matching item
                notifyItemChanged(i)
                // Only the first match is refreshed
                break
            }
        }
    }

    /**
     * Stable ids follow the view type, which each section has once.
     */
    fun initialize() {
        // RecyclerView throws if this is changed while observers are registered, so it must run
        // before the adapter is set on a RecyclerView.
        setHasStableIds(true)
    }

    fun setFavorites(items: List<FavoriteRow>) {
        // The field is assigned before the notify, so the rebound radio row reads the new list.
        radioAndPodcastsItems = items
        removeFirst(HomeItemPredicate.RadioAndPodcasts)
    }

    fun setServices(items: List<FavoriteRow>) {
        // Feeds the cloud row, which CloudViewHolder binds from cloudItems.
        cloudItems = items
        removeFirst(HomeItemPredicate.MusicInTheCloud)
    }

    fun setShortcuts(state: RemoteSectionState) {
        // Feeds the remote row; the first non-null state is also what lets that row bind at all.
        selectedSetting = state
        removeFirst(HomeItemPredicate.Remote)
    }

    fun setMediaServers(group: SectionItem) {
        // Feeds the music-on-your-network row bound by ComposeViewHolder.
        selectedDevice = group
        removeFirst(HomeItemPredicate.MusicOnYourNetwork)
    }

    /**
     * Edit mode shows each section's edit actions, so every row is drawn again.
     */
    fun setEditMode(isEditMode: Boolean) {
        showHeaders = isEditMode
        // Only showHeaders changes; with an empty list the range has length zero.
        notifyItemRangeChanged(0, itemCount)
    }
}

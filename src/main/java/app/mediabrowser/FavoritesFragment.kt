/*
 * Stacks the account's saved favourites above the speaker's favourites directory rows in one
 * ConcatAdapter, and shows the empty view only when both are empty. The media type read from the
 * arguments picks the directory path and the view model's data. Each state emission rebinds the
 * saved rows and re-applies the directory's last empty flag. A tap goes through openFavorite to
 * removal, playback or browsing.
 */
package app.mediabrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowserMediaDirectoryFragment
import app.browse.FavoritesViewModel
import app.favorites.RemoveFavoriteDialog
import app.favorites2.FavoritesType
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.utils.collectIn
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import playback.source.Airable

/**
 * Lists the radio or podcast favourites: first those the user saved to the account, from
 * [FavoritesViewModel], then those the speaker keeps, as rows of their favourites path.
 */
class FavoritesFragment : BrowserMediaDirectoryFragment() {
    /**
     * Throws if the fragment was not made by create, since the argument is read with !!; an
     * unknown name also makes valueOf throw.
     */
    private val mediaType: MediaType by lazy { MediaType.valueOf(requireArguments().getString(ARG_MEDIA_TYPE)!!) }

    override val directoryPath: String by lazy { mediaType.favoritesPath.path }

    private val favoritesViewModel: FavoritesViewModel by viewModel { parametersOf(mediaType) }

    private val saved = SavedAdapter()

    /** Whether the speaker's favourites path has no rows. */
    private var directoryEmpty = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.directoryRows)!!
        // Saved rows come first. The base class must have set the list's adapter in
        // super.onViewCreated, or the !! throws.
        list.adapter = ConcatAdapter(saved, list.adapter!!)
        collectIn(favoritesViewModel.state) { favorites ->
            saved.favorites = favorites
            saved.notifyDataSetChanged()
            // Re-applies the directory's last flag, so a change in the saved favourites alone
            // still updates the empty view.
            updateEmptyState(directoryEmpty)
        }
    }

    override fun updateEmptyState(empty: Boolean) {
        directoryEmpty = empty
        // Example: an empty directory with two saved favourites gives false, so the empty view
        // stays hidden.
        super.updateEmptyState(empty && saved.favorites.isEmpty())
    }

    /**
     * One the speaker no longer has is offered for removal; a station plays, a feed opens. One
     * whose check could not be made (null) is tried.
     */
    fun openFavorite(favorite: FavoriteItem, valid: Boolean?) {
        // Without a host browser screen, the tap does nothing.
        val host = browserScreen ?: return
        when {
            valid == false -> RemoveFavoriteDialog.show(childFragmentManager, favorite)
            // A radio station is loaded as an Airable broadcast; any other type browses its path.
            favorite.type == FavoritesType.airableRadio -> host.loadContent(
                Airable(allNullApiRoles(title = favorite.title, path = ApiPath(favorite.path), audioType = ApiRolesAudioType.audioBroadcast, id = ApiId.Airable.create(favorite.id)))
            )
            else -> host.browsePath(null, favorite.path)
        }
    }

    private inner class SavedAdapter : RecyclerView.Adapter<SavedAdapter.FavoriteHolder>() {
        /**
         * Each favourite is paired with its validity check: true, false, or null when the check
         * could not be made.
         */
        var favorites: List<Pair<FavoriteItem, Boolean?>> = emptyList()

        inner class FavoriteHolder(val title: TextView) : RecyclerView.ViewHolder(title)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteHolder =
            FavoriteHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: FavoriteHolder, position: Int) {
            val (favorite, valid) = favorites[position]
            holder.title.text = favorite.title
            holder.title.setOnClickListener { openFavorite(favorite, valid) }
        }

        override fun getItemCount(): Int = favorites.size
    }

    companion object {
        private const val ARG_MEDIA_TYPE = "media_type"

        fun create(mediaType: MediaType) = FavoritesFragment().apply {
            arguments = Bundle().apply { putString(ARG_MEDIA_TYPE, mediaType.name) }
        }
    }
}

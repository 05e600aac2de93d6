package app.favorites

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.contextmenu.ContextMenuModule
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The dialog needs both argument keys set; reading a missing one throws.
 */
class RemoveFavoriteDialog : MessageDialogFragment() {

    private val radiosLazy = inject<FavoritesRemoteStorage>()
    private val favoritesLazy = inject<FavoritesRemoteStorage>(ContextMenuModule.RADIO_FAVORITES)
    private val itemNameLazy = lazy { requireArguments().getString("item_to_remove")!! }
    private val itemIdLazy = lazy { requireArguments().getString("item_id_to_remove")!! }
    private val itemPathLazy = lazy { requireArguments().getString("item_path_to_remove")!! }

    override fun getTitle(): CharSequence? = null
    override fun getMessage(): CharSequence = getString(R.string.favorite_item_no_longer_exists, itemNameLazy.value)
    override fun getPositiveLabel(): String = getString(R.string.remove_invalid_item_dialog_action)

    override fun onConfirmed() {
        // Each of the account's stores, the home's stations and the favourites, holds radios and
        // podcasts alike, so one look-up in each finds the favourite, whichever it is, and it is
        // removed once from each. One both stores lack is the speaker's own: the screen that
        // offered it takes it out of the speaker's favourites.
        val screen = parentFragmentManager
        MainScope().launch {
            launch {
                val stores = listOf(radiosLazy.value, favoritesLazy.value)
                val found = stores.mapNotNull { store -> store.findByAirableId(itemIdLazy.value)?.let { store to it } }
                found.forEach { (store, radioFavorite) -> store.removeFavorite(radioFavorite.remoteId) }
                if (found.isEmpty()) screen.setFragmentResult(REQUEST, bundleOf("path" to itemPathLazy.value))
            }
        }
    }

    companion object {
        /** The result a confirmed removal of one of the speaker's favourites gives, with its path. */
        const val REQUEST = "remove_favorite"

        /** Asks whether to remove [favorite], which the speaker no longer has. */
        fun show(fragmentManager: FragmentManager, favorite: FavoriteItem) {
            RemoveFavoriteDialog().apply {
                arguments = bundleOf("item_to_remove" to favorite.title, "item_id_to_remove" to favorite.id, "item_path_to_remove" to favorite.path)
            }.show(fragmentManager, "remove_favorite")
        }
    }
}

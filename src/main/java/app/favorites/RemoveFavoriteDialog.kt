package app.favorites

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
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
    private val itemNameLazy = lazy { requireArguments().getString("item_to_remove")!! }
    private val itemIdLazy = lazy { requireArguments().getString("item_id_to_remove")!! }
    private val itemPathLazy = lazy { requireArguments().getString("item_path_to_remove")!! }

    override fun getTitle(): CharSequence? = null
    override fun getMessage(): CharSequence = getString(R.string.favorite_item_no_longer_exists, itemNameLazy.value)
    override fun getPositiveLabel(): String = getString(R.string.remove_invalid_item_dialog_action)

    override fun onConfirmed() {
        // The account's store holds radios and podcasts alike, so one look-up finds the favourite,
        // whichever it is, and it is removed once. One the store lacks is the speaker's own: the
        // screen that offered it takes it out of the speaker's favourites.
        val screen = parentFragmentManager
        MainScope().launch {
            launch {
                val radioFavorite = radiosLazy.value.findByAirableId(itemIdLazy.value)
                if (radioFavorite != null) {
                    radiosLazy.value.removeFavorite(radioFavorite.remoteId)
                } else screen.setFragmentResult(REQUEST, bundleOf("path" to itemPathLazy.value))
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

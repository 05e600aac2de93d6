package app.favorites

import app.home.RadioFavoritesRepository
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The dialog needs both argument keys set; reading a missing one throws.
 */
class RemoveFavoriteDialog : MessageDialogFragment() {

    private val radiosLazy = inject<RadioFavoritesRepository>()
    private val podcastsLazy = inject<PodcastFavoritesRepository>()
    private val itemNameLazy = lazy { requireArguments().getString("item_to_remove")!! }
    private val itemIdLazy = lazy { requireArguments().getString("item_id_to_remove")!! }

    override val title: CharSequence?
        get() = null
    override val message: CharSequence
        get() = getString(R.string.favorite_item_no_longer_exists, itemNameLazy.value)
    override val positiveLabel: String
        get() = getString(R.string.remove_invalid_item_dialog_action)

    override fun onConfirmed() {
        // Both favorite lists are searched for the id, so it may match a radio, a podcast or
        // neither. Each removal runs as its own child coroutine, so neither waits for the other.
        MainScope().launch {
            launch {
                val radioFavorite = radiosLazy.value.findFavorite(itemIdLazy.value)
                if (radioFavorite != null) {
                    radiosLazy.value.removeFavorite(radioFavorite)
                }
            }
            launch {
                val feed = podcastsLazy.value.findByAirableId(itemIdLazy.value)
                if (feed != null) {
                    podcastsLazy.value.delete(feed)
                }
            }
        }
    }
}

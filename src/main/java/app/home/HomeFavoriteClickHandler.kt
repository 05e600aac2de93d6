/*
 * Reacts to a tap on one home favorites row. A blocking connection error stops the tap and shows a
 * dialog. Otherwise the selection is logged to analytics, and the row either starts playback on a
 * speaker or opens a browser for its route. Only airable and custom radio favorites play directly;
 * every other item goes to the browser. Playback runs in a coroutine launched on the view model's
 * scope, so handleClick can return before playback starts.
 */
package app.home

import android.content.Context
import app.browser.ErrorBrowser
import app.connection.ConnectionError
import app.home.model.FavoriteRow
import app.home.model.FavoriteValidity
import app.home.model.HomeEvent
import app.home.model.InvalidFavorite
import app.home.model.RadioPodcastData
import app.logging.Logger3
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.model.base.ApiId
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.time.ZonedDateTime

/**
 * Handle clicks for home favorites items
 */
class HomeFavoriteClickHandler(
    private val viewModel: MediaBrowserViewModel,
    private val homeItem: FavoriteRow,
    private val context: Context
) {

    suspend fun handleClick() {
        val error = viewModel.connectionError.value
        // Only these three errors block the tap; any other error, or no error, lets the click
        // continue.
        if (error in listOf(
                ConnectionError.NO_WIFI_CONNECTION,
                ConnectionError.NO_SPEAKER_CONNECTION,
                ConnectionError.NOT_ENOUGH_PERMISSIONS
            )
        ) {
            error?.let {
                MediaBrowserViewModel.showConnectionErrorDialog(it)
            }
            return
        }

        val item = homeItem.item
        val title = homeItem.label
        val nameAlias = homeItem.overrideLabel
        // Shortcut rows log a fixed label for each RadioPodcastData value; any other row logs its
        // override label if set, else its label, resolved with the context.
        if (item is RadioPodcastData) {
            Analytics.logSelectContent(
                "home_radio_podcast",
                when (item) {
                    RadioPodcastData.Radios -> "radio"
                    RadioPodcastData.Podcasts -> "podcasts"
                    RadioPodcastData.KefxSol -> "KEFxSOL"
                },
            )
        } else Analytics.logSelectContent(
            "home_radio_podcast",
            (nameAlias ?: title).value(context),
        )
        if (item is FavoriteItem && (item.type == FavoriteItemType.airableRadio || item.type == FavoriteItemType.customRadio)) {
            viewModel.scopeCoroutine.launch {
                val speaker =
                    viewModel.devicesFlow.retryWithDeviceDelay().firstOrNull() ?: return@launch
                if (item.type == FavoriteItemType.airableRadio) {

                    val path = item.path

                    // The validity check and the playback decision are separate: an invalid
                    // favorite emits an event, while playback depends only on apiRoles being
                    // non-null.
                    val (apiRoles, validationResult) = viewModel.navigator.checkValidity(item)
                    Logger3.log("Validation result $validationResult and apiroles ${apiRoles != null}")
                    if (validationResult == FavoriteValidity.INVALID) {
                        viewModel.eventChannel.tryEmit(HomeEvent(OneTimeEvent(InvalidFavorite(item))))
                    }

                    if (apiRoles != null) {
                        speaker.playPath(path)
                    }
                } else {
                    // If the item id cannot be turned into a custom ApiId, nothing plays;
                    // otherwise a CustomRadio stamped with the current time is sent to the
                    // speaker.
                    ApiId.Custom.create(item.id)?.id?.let { id ->
                        val radio = CustomRadio(id, item.title, item.path, ZonedDateTime.now())
                        speaker.playRadio(radio)
                    }
                }
            }
        } else {
            // Any row that is not a playable radio opens a browser on the row's path, titled with
            // the override label when one exists.
            viewModel.openBrowser(
                ErrorBrowser(
                    customRoute = homeItem.path,
                    title = nameAlias ?: title
                )
            )
        }
    }

}

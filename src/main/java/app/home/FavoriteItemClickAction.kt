/*
 * Turns a tap on a home favorite into either a connection-error dialog or a play event on the view
 * model's event channel. If the current connection error is one of three blocking kinds, only the
 * dialog is shown and nothing plays. Otherwise custom radio items are built through the view
 * model's apiItemFactory, and every other type is built with allNullApiRoles. Both kinds of item
 * then go through PlayActionFactory together with the item's path.
 */
package app.home

import app.connection.ConnectionError
import app.eq.profile.PlayActionFactory
import app.logging.Logger
import cloud.zalneren.FavoriteItemType
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import com.dravovex.streamunlimitedapi.model.allNullApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath

class FavoriteItemClickAction(
    private val viewModel: HomeViewModel,
    private val favoriteItem: FavoriteItem
) {
    suspend operator fun invoke() {
        val currentErrorInfo = viewModel.connectionErrorFlow.value
        if (currentErrorInfo in listOf(
                ConnectionError.NO_WIFI_CONNECTION,
                ConnectionError.NO_SPEAKER_CONNECTION,
                ConnectionError.NOT_ENOUGH_PERMISSIONS
            )
        ) {
            // The listOf holds only non-null values, so this check only narrows the type for the
            // dialog call.
            if (currentErrorInfo != null) {
                HomeViewModel.showConnectionErrorDialog(currentErrorInfo)
            }
        } else {
            if (favoriteItem.type == FavoriteItemType.customRadio) {
                Logger.log("Home context menu $favoriteItem")
                // A null result from create, or a created id that is null, both end at the warning
                // below, and nothing is emitted.
                val custom = ApiId.Custom.create(favoriteItem.id)?.id

                if (custom != null) {
                    viewModel.apply {
                        // The Boolean from tryEmit is ignored, so an event the channel does not
                        // take is not retried.
                        eventChannel.tryEmit(
                            PlayActionFactory.create(
                                apiItemFactory.create(
                                    custom,
                                    favoriteItem.title,
                                    favoriteItem.path
                                ), favoriteItem.path
                            )
                        )
                    }
                } else {
                    Logger.logWarning("Some strange Custom radio Home item $favoriteItem")
                }
            } else {
                // Only airableRadio gets audioBroadcast; for example, a non-custom item of any
                // other type gets a null audioType, with its id still passed as the airable id.
                val apiRole =
                    allNullApiRoles(
                        title = favoriteItem.title,
                        path = ApiPath(favoriteItem.path),
                        audioType = if (favoriteItem.type == FavoriteItemType.airableRadio) ApiRolesAudioType.audioBroadcast else null,
                        airable = ApiId.Airable.create(favoriteItem.id)
                    )

                viewModel.eventChannel.tryEmit(PlayActionFactory.create(apiRole, favoriteItem.path))
            }
        }
    }
}

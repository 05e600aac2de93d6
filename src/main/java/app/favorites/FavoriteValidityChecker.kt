package app.favorites

import android.util.LruCache
import app.favorites2.FavoritesType
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.ui4.DeviceStateHolder
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import favoritemodel.FavoriteValidity
import timber.log.Timber

/**
 * Checks whether radio and podcast favorites are still valid on the speaker, caching the outcome.
 */
class FavoriteValidityChecker(@JvmField val connectionService: DeviceStateHolder) {
    @JvmField
    val cache: LruCache<FavoriteItem, Result<ApiRoles, FavoriteValidity>> = LruCache(40)

    /**
     * Only airableRadio and airablePodcast items are sent to the speaker. WRONG_TYPE and the
     * no-client NO_CONNECTION are returned before the cache is written, so neither is ever cached.
     */
    suspend fun checkValidity(item: FavoriteItem): Result<ApiRoles, FavoriteValidity> {
        if (item.type != FavoritesType.airableRadio && item.type != FavoritesType.airablePodcast) {
            Timber.w("Check validity for wrong type of item $item")
            return Err(FavoriteValidity.WRONG_TYPE)
        }
        val cached = cache.get(item)
        // Valid results and confirmed invalid items are served from the cache
        if (cached != null && (cached is Ok || cached.errorOrNull == FavoriteValidity.INVALID)) {
            return cached
        }
        val client = connectionService.firmwareFlow.value?.api
        if (client == null) {
            Timber.i("Cannot check validity of item [$item] because there are no connection to speaker")
            return Err(FavoriteValidity.NO_CONNECTION)
        }
        val outcome: Result<ApiRoles, FavoriteValidity> = when (val roles = client.getDataAll(ApiPath(item.path))) {
            // An error is logged and the stored outcome becomes NO_CONNECTION.
            is Err -> {
                Timber.e(roles.error, "Cannot check validity of item [$item] because of error")
                Err(FavoriteValidity.NO_CONNECTION)
            }
            // A non-Airable id, or an Airable id that is not valid, turns the outcome into
            // INVALID. Otherwise the roles outcome itself is cached and returned.
            is Ok -> {
                val id = roles.value?.id
                if (id !is ApiId.Airable || !id.isValid()) Err(FavoriteValidity.INVALID) else Ok(roles.value)
            }
        }
        // Every outcome that reaches this point is cached, including the NO_CONNECTION produced
        // from an error.
        cache.put(item, outcome)
        return outcome
    }
}

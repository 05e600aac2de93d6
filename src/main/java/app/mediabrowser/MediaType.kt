package app.mediabrowser

import app.paths.AppPaths
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/** The kinds of favourites the speaker keeps, each under its own path. */
enum class MediaType(val favoritesPath: ApiPath) {
    RADIO(AppPaths.favoriteRadiosPath),
    PODCASTS(AppPaths.favoriteFeedsPath),
}

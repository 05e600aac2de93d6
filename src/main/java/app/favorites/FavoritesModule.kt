package app.favorites

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The check of saved radio and podcast favourites against the connected speaker; one instance, so
 * its cache of outcomes is shared by every screen that lists favourites.
 */
object FavoritesModule {
    val module: Module = module {
        single { FavoriteValidityChecker(get()) }
    }
}

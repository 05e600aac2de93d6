package app.favorites

import app.browse.FavoritesViewModel
import app.contextmenu.ContextMenuModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The check of saved radio and podcast favourites against the connected speaker; one instance, so
 * its cache of outcomes is shared by every screen that lists favourites. The favourites screen's
 * view model lists the radio favourites the item menu saves, of the type it is given.
 */
object FavoritesModule {
    val module: Module = module {
        single { FavoriteValidityChecker(get()) }
        viewModel { params -> FavoritesViewModel(get(), params.get(), get(), get(ContextMenuModule.RADIO_FAVORITES)) }
    }
}

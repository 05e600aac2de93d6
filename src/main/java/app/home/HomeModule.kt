package app.home

import app.flow.SpeakerBinding
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The home tab's view model and the editor of one section's items, with the editors of each
 * section; the configuration and edit state they read are the main screen's.
 */
object HomeModule {
    val module: Module = module {
        viewModel { HomeViewModel(get(), get(), get(), get(), get(), get()) }
        single { InputSourceUpdater(get(), SpeakerBinding(get()), get()) }
        single { CloudMusicUpdater(get()) }
        single { HomeFavoritesEditor(get(), get()) }
        // The section to edit, as the editor's arguments name it.
        viewModel { params -> app.dispatch.HomeViewModel(params.get(), get(), get(), get(), get()) }
    }
}

package app.home

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The home tab's view model; the configuration and edit state it reads are the main screen's.
 */
object HomeModule {
    val module: Module = module {
        viewModel { HomeViewModel(get(), get(), get(), get(), get(), get()) }
    }
}

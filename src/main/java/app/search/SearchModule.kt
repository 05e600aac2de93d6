package app.search

import app.browser.KefSearchSpec
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The search screen's view model, one per search spec the screen is opened with. */
object SearchModule {
    val module = module {
        viewModel { (spec: KefSearchSpec) -> SearchManager(get(), get(), spec, get()) }
    }
}

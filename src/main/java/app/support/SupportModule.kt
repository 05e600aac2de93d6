package app.support

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The support form's view model, which the form gets by Koin. */
object SupportModule {
    val module: Module = module {
        viewModel { SupportViewModel(androidApplication(), get(), get(), get()) }
    }
}

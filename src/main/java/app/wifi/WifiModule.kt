package app.wifi

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Moving a speaker to another network, from its info screen. */
val wifiModule = module {
    viewModel { WifiViewModel(get(), get(), get()) }
}

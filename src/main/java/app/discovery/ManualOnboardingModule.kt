package app.discovery

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The manual Wi-Fi set-up through the speaker's own network: the phone's network joining, the
 * finding of a speaker by MAC address, and the set-up screen's view model.
 */
val manualOnboardingModule = module {
    single { WifiNetworkConnector(androidApplication(), get(), get(), get()) }
    single { SpeakerConnector(get(), get(), get()) }
    viewModel { SpeakerConnector2(get(), get(), get()) }
}

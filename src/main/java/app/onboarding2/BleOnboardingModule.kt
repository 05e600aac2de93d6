package app.onboarding2

import app.bluetooth.BluetoothStateProvider
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Bluetooth set-up of a new speaker: the phone's Bluetooth state and the set-up's view model. */
val bleOnboardingModule = module {
    single { BluetoothStateProvider(androidContext()) }
    viewModel { ConnectViewModel(get(), get(), get(), get(), get(), get()) }
}

package app.onboarding4

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The first-run user onboarding: its speaker lists and location permission state. */
val onboardingModule = module {
    viewModel { OnboardingViewModel(get(), get(), get(), get(), get()) }
}

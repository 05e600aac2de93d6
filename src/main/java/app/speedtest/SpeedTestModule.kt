/*
 * Registers the speed test pieces with Koin: one shared manager and three view models.
 */
package app.speedtest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import app.data.SpeedTestSync
import app.connectiontest.TestViewModel
import app.dratero.ItemHolder
import app.streamsettings.PerformanceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The network and streaming screens: the speed test history and the history screen's view
 * model.
 */
object SpeedTestModule {
    val module: Module = module {
        // Built once as a single, so the manager keeps this one scope on Dispatchers.Default.
        single { SpeedTestManager(androidContext(), get(), get(), get(), get<SpeedTestSync>(), CoroutineScope(Dispatchers.Default)) }
        viewModel { ItemHolder(get()) }
        viewModel { PerformanceViewModel(get(), get()) }
        // getOrNull gives null when the screen passes no parameters.
        viewModel { params -> TestViewModel(params.getOrNull(), get(), get(), get()) }
    }
}

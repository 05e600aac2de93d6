/*
 * A Koin module that wires the alarm classes and the sleep timer together. Classes declared with
 * single are shared as one instance across the app. The two sleep timer use cases are factories,
 * so each injection builds a new one. Classes declared with viewModel live as long as the screen
 * that owns them. Each get() is resolved by type from the rest of the graph.
 */
package com.dravovex.connect.sleeptimer

import alarm.AlarmStateProvider
import alarm.AlarmViewModel
import app.alarm2.AlarmAdder
import app.alarm2.AlarmController
import app.alarm2.AlarmEnabler
import app.alarm2.AlarmFlowSource
import app.alarm2.AlarmRemover
import app.alarm.format.AlarmFormatterHelper
import app.alarm.sleeptimer.AlarmDraftStore
import app.sleeptimer2.DeviceControlViewModel
import com.dravovex.connect.sleeptimer.model.KefAlarm
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import sleeptimer.RemainingTimeFetcher
import sleeptimer.SleepTimerStartUseCase
import sleeptimer.SleepTimerStopUseCase
import sleeptimer.SleepTimerStore
import sleeptimer.SleepTimerViewModel

/**
 * Alarms and the sleep timer: they all reach the speaker through the connected speaker's API, so
 * they follow whichever speaker is connected.
 */
object ScheduleModule {
    val module: Module = module {
        single { AlarmFlowSource(get()) }
        single { AlarmAdder(get()) }
        single { AlarmEnabler(get()) }
        single { AlarmRemover(get()) }
        single { AlarmController(get()) }
        single { AlarmStateProvider(get()) }
        viewModel { AlarmViewModel(get(), get()) }
        viewModel { app.alarm.FirmwareViewModel(get()) }
        single { AlarmFormatterHelper() }
        // The draft store receives the alarm model class and the shared preferences registered
        // under the default_shared_prefs qualifier; resolution fails if no definition carries that
        // name.
        single { AlarmDraftStore(KefAlarm::class, get(named("default_shared_prefs")), get()) }
        viewModel { DeviceControlViewModel(get(), get(), get(), get(), get(), get(), get()) }
        // params.getOrNull() takes a passed parameter of the type the constructor expects, or null
        // if none was given, so this view model can be requested either way.
        viewModel { params -> app.alarm.sleeptimer.AlarmViewModel(get(), get(), get(), get(), get(), get(), params.getOrNull(), get()) }
        viewModel { app.alarm.sleeptimer.RecurrenceViewModel() }

        single { RemainingTimeFetcher(get()) }
        // As a factory, each injection gets a fresh use case instead of a shared one.
        factory { SleepTimerStopUseCase(get()) }
        factory { SleepTimerStartUseCase(get(), get()) }
        viewModel { SleepTimerStore(get(), get(), get(), get()) }
        viewModel { SleepTimerViewModel(get()) }
    }
}

package app.home

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.common.DayNightModePrefs
import app.firebase.FirebaseServices
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import startup.StartViewModel

/**
 * App-wide services the start and every screen share.
 */
object CoreModule {
    val module: Module = module {
        single<SharedPreferences>(named("default_shared_prefs")) {
            PreferenceManager.getDefaultSharedPreferences(androidContext())
        }
        single { DayNightModePrefs(get(named("default_shared_prefs"))) }
        // The signed-in account lives in the "secondary" Firebase app.
        single { FirebaseServices.secondaryAuth }
        viewModel { StartViewModel(get()) }
    }
}

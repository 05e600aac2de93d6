/*
 * Registers the app-wide Koin singletons and view models, after including the connection module.
 * Two preference files back them: the default shared preferences, bound under the name
 * default_shared_prefs and handed to the theme, config and notice stores, and app_user_session,
 * which backs the session tracker. The tracker is registered under its own name and passed into
 * SessionManager, which starts itself when Koin first creates it. Per-user settings live in a
 * scope tied to the signed-in session.
 */
package app.home

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import android.content.Context
import app.auth.LoginTransitions
import app.auth.SessionEventHandler
import app.auth.SessionManager
import app.auth.SessionPrefs
import app.auth.SessionState
import app.common.CountryCodeResolver
import app.common.DayNightModePrefs
import app.common.DeviceSession
import app.common.LocationMonitor
import app.common.LocationPermissionChecker
import app.di.PermissionChecker
import app.theme.ThemeViewModel
import ui.IpLocationStorage
import ui.LocationResolver
import app.endofsupport.NoticeDisplayTracker
import app.login.LoginOrSignUpViewModel
import app.speaker5.ConnectionModule
import app.firebase.FirebaseServices
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.storage.ConfigStore
import session.storage.SessionStore
import startup.StartViewModel

/**
 * App-wide services the start and every screen share.
 */
object CoreModule {
    val module: Module = module {
        includes(ConnectionModule.module)
        // The qualifier keeps this instance apart from the app_user_session preferences of the
        // same type; every lookup below must use the same name.
        single<SharedPreferences>(named("default_shared_prefs")) {
            PreferenceManager.getDefaultSharedPreferences(androidContext())
        }
        single { DayNightModePrefs(get(named("default_shared_prefs"))) }
        viewModel { ThemeViewModel(get()) }
        // The signed-in account lives in the "secondary" Firebase app.
        single { FirebaseServices.secondaryAuth }
        viewModel { StartViewModel(get()) }

        // The user-session tracker keeps its records in their own preferences file, so they
        // outlive a reset of the default preferences.
        single(named("app_user_session_shared_preferences")) {
            androidContext().getSharedPreferences("app_user_session", Context.MODE_PRIVATE)
        }
        // Only transitions of type app.session2.SessionTransition are passed in, and FORGOTTEN is
        // the one state set for automatic untracking.
        single(named("di_name_app_user_session_tracker")) {
            app.session2.SessionManager(
                repository = SessionStore(get(named("app_user_session_shared_preferences"))),
                transitions = LoginTransitions.transitions.filterIsInstance<app.session2.SessionTransition>(),
                autoUntrackStates = setOf(SessionState.FORGOTTEN),
                logger = CountryCodeResolver,
                logTag = "UserSessionTracker",
            )
        }
        single { SessionEventHandler() }
        // Location by IP address first, the phone's own location only once its permission is held.
        single { IpLocationStorage(androidContext(), get()) }
        single {
            LocationPermissionChecker(androidApplication(), PermissionChecker(1), DeviceSession::class.java, DeviceSession.LOCATION)
        }
        // The explicit type argument makes sure the checker defined just above is the one passed
        // in.
        single { LocationResolver(androidApplication(), get(), get<LocationPermissionChecker>()) }
        single { LocationMonitor(androidApplication()) }
        single { ConfigStore(get(named("default_shared_prefs"))) }
        single { NoticeDisplayTracker(get(named("default_shared_prefs"))) }
        single {
            // start() runs when Koin first resolves SessionManager, not when the module loads. By
            // then the named tracker and the other three dependencies must be resolvable.
            SessionManager(androidApplication(), get(named("di_name_app_user_session_tracker")), get(), get(), get())
                .apply { start() }
        }
        viewModel { LoginOrSignUpViewModel(androidApplication(), get()) }

        // Dependencies living as long as the signed-in app user session
        scope(named("scope_app_user_session")) {
            // This exists only while a scope with this name is open, and each open scope gets its
            // own SessionPrefs, backed by the user_settings file.
            scoped { SessionPrefs(androidContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE)) }
        }
    }
}

/*
 * Builds one Koin definition per service. Each definition is a lambda that takes a Scope receiver
 * and the call's ParametersHolder, and returns a newly built instance. koinModule registers each
 * one as single, factory or viewModel. Constructor dependencies come from get(), which looks up
 * each argument by its declared parameter type in the same container, so every type requested here
 * must be registered too. Only the BrowserApi definition reads its parameters. Two definitions use
 * the qualified default preferences, and another registers an unqualified SharedPreferences file,
 * so these are separate bindings.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.alarm2.AlarmController
import app.alarm2.AlarmEnabler
import app.alarm2.AlarmFlowSource
import app.alarm2.AlarmRemover
import app.alerts.AlertNotificationsViewModel
import app.alerts.AlertSeenStore
import browse.BrowserViewModel
import app.browser2.ItemFilter
import app.common.Toaster
import app.discovery.DiscoveryConfig
import app.endofsupport.NoticeDisplayTracker
import app.endofsupport.NoticeStore
import app.equalizer.SpeakerStoreHolder
import app.flow.FlowViewModel
import app.flow.SourceViewModel
import app.home.CloudMusicUpdater
import app.home.HomeFavoritesEditor
import app.home.InputSourceUpdater
import app.items.ApiItemFactory
import session.storage.SessionStore
import app.settings2.SettingsViewModel
import app.settings2.SpeakerSettingsAnalytics
import app.brarivia.BrariViaViewModel
import app.support2.SupportSubmitter
import com.dravovex.connect.mediabrowser.BrowserApi
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qa.toggles.FeatureTogglesViewModel
import qa.toggles.ToggleStore
import sleeptimer.RemainingTimeFetcher
import sleeptimer.SleepTimerStartUseCase
import sleeptimer.SleepTimerStopUseCase

/**
 * androidContext() throws unless Koin was started with an Android context. This is registered as a
 * single, so every consumer of Toaster, including BrariViaViewModel, shares this one instance.
 */
val serviceBinding0: Scope.(ParametersHolder) -> Toaster = { _ ->
    Toaster(
        context = androidContext(),
    )
}

/**
 * Each get() takes its type from the constructor parameter it fills. Renaming a parameter changes
 * nothing, but changing its declared type changes which binding is looked up.
 */
val serviceBinding1: Scope.(ParametersHolder) -> InputSourceUpdater = { _ ->
    InputSourceUpdater(
        api = get(),
        speakerRepository = get(),
        homeConfigRepository = get(),
    )
}

val serviceBinding2: Scope.(ParametersHolder) -> CloudMusicUpdater = { _ ->
    CloudMusicUpdater(
        repository = get(),
    )
}

val serviceBinding3: Scope.(ParametersHolder) -> HomeFavoritesEditor = { _ ->
    HomeFavoritesEditor(
        host = get(),
        homeConfigRepository = get(),
        favoritesRepository = get(),
    )
}

/**
 * The fully qualified name is needed because the HomeFavoritesEditor imported from app.home has
 * the same simple name. Koin keys bindings by type, so the two classes are distinct bindings.
 */
val serviceBinding4: Scope.(ParametersHolder) -> app.dispatch.HomeFavoritesEditor = { _ ->
    app.dispatch.HomeFavoritesEditor(
        homeConfigRepository = get(),
        favoriteSyncRepository = get(),
    )
}

val serviceBinding5: Scope.(ParametersHolder) -> SpeakerSettingsAnalytics = { _ ->
    SpeakerSettingsAnalytics(
        apiService = get(),
    )
}

/**
 * The SessionStore is built here rather than resolved with get(), so no other consumer in the
 * container shares it. It reads the qualified default preferences, not the unqualified "session"
 * file.
 */
val serviceBinding6: Scope.(ParametersHolder) -> SpeakerStoreHolder = { _ ->
    SpeakerStoreHolder(
        store = SessionStore(prefs = getDefaultPrefs()),
    )
}

val serviceBinding7: Scope.(ParametersHolder) -> ApiItemFactory = { _ ->
    ApiItemFactory()
}

val serviceBinding8: Scope.(ParametersHolder) -> NoticeDisplayTracker = { _ ->
    NoticeDisplayTracker(
        store = get(),
    )
}

/**
 * Uses the named default preferences through getDefaultPrefs, not the unqualified "session"
 * SharedPreferences that serviceBinding21 registers.
 */
val serviceBinding9: Scope.(ParametersHolder) -> NoticeStore = { _ ->
    NoticeStore(
        prefs = getDefaultPrefs(),
    )
}

/**
 * androidApplication() needs the Koin context to be an Application. If Koin was started with some
 * other Context, resolving this store throws.
 */
val serviceBinding10: Scope.(ParametersHolder) -> ToggleStore = { _ ->
    ToggleStore(
        context = androidApplication(),
    )
}

val serviceBinding11: Scope.(ParametersHolder) -> SupportSubmitter = { _ ->
    SupportSubmitter()
}

val serviceBinding12: Scope.(ParametersHolder) -> FeatureTogglesViewModel = { _ ->
    FeatureTogglesViewModel(
        store = get(),
    )
}

val serviceBinding13: Scope.(ParametersHolder) -> RemainingTimeFetcher = { _ ->
    RemainingTimeFetcher(
        apiService = get(),
    )
}

/**
 * stopUseCase resolves serviceBinding15, which is a factory. Because this definition is a factory
 * too, each new start use case gets its own new stop use case.
 */
val serviceBinding14: Scope.(ParametersHolder) -> SleepTimerStartUseCase = { _ ->
    SleepTimerStartUseCase(
        apiService = get(),
        stopUseCase = get(),
    )
}

val serviceBinding15: Scope.(ParametersHolder) -> SleepTimerStopUseCase = { _ ->
    SleepTimerStopUseCase(
        apiService = get(),
    )
}

val serviceBinding16: Scope.(ParametersHolder) -> AlarmController = { _ ->
    AlarmController(
        apiService = get(),
    )
}

val serviceBinding17: Scope.(ParametersHolder) -> DiscoveryConfig = { _ ->
    DiscoveryConfig()
}

val serviceBinding18: Scope.(ParametersHolder) -> AlarmRemover = { _ ->
    AlarmRemover(
        apiService = get(),
    )
}

val serviceBinding19: Scope.(ParametersHolder) -> AlarmEnabler = { _ ->
    AlarmEnabler(
        apiService = get(),
    )
}

val serviceBinding20: Scope.(ParametersHolder) -> AlarmFlowSource = { _ ->
    AlarmFlowSource(
        apiService = get(),
    )
}

/**
 * Unqualified, so a plain get<SharedPreferences>() resolves to this private "session" file.
 * getDefaultPrefs asks for the named qualifier and gets a different binding.
 */
val serviceBinding21: Scope.(ParametersHolder) -> SharedPreferences = { _ ->
    androidContext().getSharedPreferences("session", Context.MODE_PRIVATE)
}

// The item filter is handed over as the first definition parameter.
val serviceBinding22: Scope.(ParametersHolder) -> BrowserApi = { (item: ItemFilter) ->
    BrowserApi(
        apiService = get(),
        itemFilter = item,
    )
}

val serviceBinding23: Scope.(ParametersHolder) -> BrowserViewModel = { _ ->
    BrowserViewModel(
        sessionManager = get(),
    )
}

val serviceBinding24: Scope.(ParametersHolder) -> FlowViewModel = { _ ->
    FlowViewModel(
        api = get(),
    )
}

val serviceBinding25: Scope.(ParametersHolder) -> AlertNotificationsViewModel = { _ ->
    AlertNotificationsViewModel(
        sessionManager = get(),
    )
}

val serviceBinding26: Scope.(ParametersHolder) -> AlertSeenStore = { _ ->
    AlertSeenStore(
        store = get(),
    )
}

val serviceBinding27: Scope.(ParametersHolder) -> SourceViewModel = { _ ->
    SourceViewModel(
        sessionManager = get(),
        speakerBinding = get(),
    )
}

/**
 * All nine dependencies are resolved when the view model is created. If any of them has no
 * binding, Koin fails at that moment, not when the module is loaded.
 */
val serviceBinding28: Scope.(ParametersHolder) -> BrariViaViewModel = { _ ->
    BrariViaViewModel(
        networkMonitor = get(),
        speakerScanner = get(),
        sessionManager = get(),
        speakerRepository = get(),
        httpDiscovery = get(),
        onboardingRepository = get(),
        discoveryRepository = get(),
        speakerKeys = get(),
        toaster = get(),
    )
}

val serviceBinding29: Scope.(ParametersHolder) -> SettingsViewModel = { _ ->
    SettingsViewModel(
        sessionManager = get(),
        accountRemoteStorage = get(),
        connectivityChecker = get(),
    )
}

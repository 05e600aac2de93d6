/*
 * Builds the two Koin modules that wire the app together: appModule holds process-wide services
 * plus two named scopes, one for a single speaker connection and one for a signed-in user session,
 * and viewModelModule holds screen-level objects. Each `new(::X)` fills X's constructor from these
 * same definitions, so a definition's kind (factory: fresh per request, single: one per Koin
 * container, scoped: one per open scope instance) also decides how long the copy held by each
 * dependent lives. Feature flags and the build environment are read once, while each module lambda
 * runs, and decide which definitions exist at all. Closing a scope or the container runs the
 * onClose hooks, which cancel coroutine work owned by the closed objects.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import androidx.preference.PreferenceManager
import androidx.room.Room
import about.AboutViewModel
import account.AccountManager
import appearance.AppearanceViewModel
import artwork.ArtworkCache
import artwork.ArtworkLoader
import artwork.ArtworkViewModel
import audio.AudioSettingsRepository
import audio.AudioSourceRepository
import background.BackgroundViewModel
import app.contextmenu.BrowserRepository
import browse.BrowserViewModel
import cast.CastSessionController
import catalog.CatalogViewModel
import chooser.ChooserViewModel
import chromecast.ChromecastSetupHelper
import chromecast.ChromecastStatusViewModel
import chromecast.ChromecastViewModel
import com.dravovex.connect.db.KefDatabase
import com.dravovex.connect.mediabrowser.MediaBrowserController
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import config.ConfigApi
import config.ConfigCache
import config.ConfigSyncer
import config.RemoteConfigRepository
import connection.ConnectionCoordinator
import connection.ConnectionRepository
import connection.ConnectionStateStore
import connection.ConnectionTester
import connection.ConnectionWatchdog
import connection.DeviceLinkManager
import connection.ReconnectHandler
import connectivity.ConnectivityChecker
import connectivity.ConnectivityMonitor
import controls.PlaybackControls
import crash.CrashReporter
import dashboard.DashboardEditViewModel
import dashboard.DashboardTileViewModel
import dashboard.DashboardViewModel
import database.SettingsDataSource
import database.SpeakerDataSource
import demos.DemoViewModel
import details.DetailsViewModel
import app.ui4.DeviceStateHolder
import devices.DeviceRegistry
import diagnostics.DiagnosticsViewModel
import diagnostics.LogExportViewModel
import diagnostics.NetworkCheckViewModel
import discovery.SpeakerEventSource
import discovery.SpeakerEventStream
import environment.BuildEnvironment
import app.equalizer.EqProfileRepository
import equalizer.EqualizerController
import app.equalizer.EqViewModel
import equalizer.VolumeController
import eula.EulaRepository
import events.SpeakerEventBus
import favorites.FavoritesCache
import favorites.FavoritesRepository
import favorites.FavoritesSync
import features.FeatureFlag
import features.FeatureFlagEditor
import features.FeatureFlagStore
import features.isEnabled
import features.routinesFeatureFlag
import features.timerFeatureFlag
import feedback.FeedbackSender
import app.firmware2.FirmwareUpdateManager
import groups.GroupNameValidator
import groups.GroupRepository
import groups.GroupsViewModel
import hardware.HardwareCapabilities
import hardware.HardwareInfoRepository
import help.HelpContentRepository
import home.HomeActionHandler
import home.HomeCardFactory
import home.HomeEditViewModel
import home.HomeLayoutProvider
import home.HomeMenuViewModel
import home.HomeNavigator
import home.HomeRefresher
import home.HomeRepository
import home.HomeSectionBuilder
import home.HomeSpeakerObserver
import home.HomeStateHolder
import home.HomeTileMapper
import home.HomeViewModel
import http.HttpClientFactory
import http.HttpClientProvider
import input.InputSourceManager
import insights.InsightsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import languages.LanguageProvider
import login.LoginRepository
import media.MediaViewModel
import menus.MenuItemsViewModel
import menus.MenuViewModel
import messaging.MessageFormatter
import messaging.MessageParser
import mixer.MixerViewModel
import multiroom.MultiroomController
import app.core.SpeakerGroupViewModel
import network.NetworkRequestFactory
import network.NetworkStatusProvider
import network.NetworkViewModel
import notifications.NotificationHelper
import onboarding.OnboardingFlow
import app.onboarding4.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.core.module.dsl.onClose
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import outputs.OutputsViewModel
import permissions.PermissionsViewModel
import playback.NowPlayingRepository
import playqueue.PlayQueueManager
import player.PlayerViewModel
import playlists.PlaylistLoader
import presets.PresetFormatter
import presets.PresetsViewModel
import profile.ProfileViewModel
import queue.QueueRepository
import queue.QueueSyncer
import radio.RadioViewModel
import remote.RemoteControlService
import routines.RoutineEditor
import routines.RoutineExecutor
import routines.RoutineRepository
import routines.RoutineScheduler
import routines.RoutineSyncer
import scenes.SceneRepository
import search.SearchViewModel
import session.LoginStateRepository
import session.SessionManager
import session.UserSessionStore
import settings.UserSettings
import setup.SetupViewModel
import sharing.ShareViewModel
import shortcuts.ShortcutsViewModel
import sources.SourceListProvider
import sources.SourceListViewModel
import sources.SourceSelector
import sources.SourceStateRepository
import sources.SourceViewModel
import app.speaker5.DeviceManager
import speakers.SessionClosed
import speakers.SpeakerConnection
import speakers.SpeakerSessionManager
import app.speaker5.SpeakerStorage
import app.speaker.SpeakerSettings
import app.speaker.VolumeSettings
import speedtest.SpeedTestRepository
import stations.StationsViewModel
import app.equalizer.SpeakerStoreHolder
import storage.SpeakerStoreSync
import storage.StorageCleanupViewModel
import storage.StorageViewModel
import streaming.StreamingLoginHelper
import streaming.StreamingServiceList
import subscriptions.SubscriptionsViewModel
import support.SupportRepository
import sync.SpeakerSyncManager
import terms.TermsViewModel
import app.theme.ThemeViewModel
import timber.log.Timber
import sleeptimer.RemainingTimeFetcher
import sleeptimer.SleepTimerStartUseCase
import sleeptimer.SleepTimerStopUseCase
import sleeptimer.SleepTimerStore
import sleeptimer.SleepTimerViewModel
import toggles.FeatureToggles
import toggles.ToggleViewModel
import tracking.SessionTracker
import ui.UiEventMapper
import ui.UiStateStore
import updates.UpdateChecker
import upnp.UpnpBrowseViewModel
import upnp.UpnpServerRegistry
import upnp.UpnpViewModel
import usage.UsageReporter
import versions.ReleaseNotesViewModel
import versions.VersionRepository
import versions.VersionViewModel
import visualizer.VisualizerViewModel
import volume.VolumeLimits
import widgets.WidgetViewModel
import zones.ZonesViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Application-wide dependencies, including the speaker session and app user session scopes.
 */
val appModule = module {
    // System services are registered as factories, so every request calls getSystemService again
    // instead of Koin keeping its own copy.
    factory { androidContext().getSystemService(Context.NSD_SERVICE) as NsdManager }
    // WifiManager is looked up through the application context, so the returned manager is tied to
    // the app's lifetime rather than to whatever context androidContext() holds.
    factory { androidContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    factory { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    factory { new(::NetworkStatusProvider) }
    // Only reachable through this qualifier; a plain get of NetworkLogInterceptor finds no unnamed
    // definition.
    factory(named("NETWORK_LOG_INTERCEPTOR")) { new(::NetworkLogInterceptor) }
    // `bind` registers the same factory under HttpClientProvider as well, so consumers asking for
    // either type get a new HttpClientFactory each time.
    factory { new(::HttpClientFactory) } bind HttpClientProvider::class
    single { new(::ConnectionWatchdog) }
    single { new(::SupportRepository) }
    // Several SharedPreferences definitions share one type, so each carries a qualifier, and the
    // qualifier is the only thing that selects which preferences file a consumer receives.
    single(named("SessionTrackerSharedPrefs")) {
        androidContext().getSharedPreferences("session_tracker", Context.MODE_PRIVATE)
    }
    single(named("default_shared_prefs")) { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    single { new(::ConnectionStateStore) }
    single { new(::ConnectivityMonitor) }
    single { new(::UpdateChecker) }
    factory { new(::ConnectivityChecker) }
    single { new(::FirmwareUpdateManager) }
    single { new(::RemoteConfigRepository) }
    single { new(::ConfigCache) }
    single { new(::EulaRepository) }
    single { new(::ConfigApi) }
    single { new(::ConfigSyncer) }
    // createdAtStart builds the reporter eagerly when Koin starts, not on first request.
    single(createdAtStart = true) { new(::CrashReporter) }

    // Dependencies living as long as the connection to one speaker
    scope(named("scope_speaker_session")) {
        // Each open speaker scope gets its own context; SupervisorJob keeps one failed child
        // coroutine from cancelling its siblings, and the onClose cancel ends every coroutine
        // launched in this context once the speaker scope closes.
        scoped<CoroutineContext>(named("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME")) {
            SupervisorJob() + Dispatchers.Default
        } onClose { it?.cancel() }
        // Registered under the SpeakerEventSource type only, so consumers must request the
        // interface; stop() runs when the speaker scope closes.
        scoped<SpeakerEventSource> { new(::SpeakerEventStream) } onClose { it?.stop() }
        // Scoped entries exist once per speaker-scope instance: opening a second speaker scope
        // builds a second set, and resolving them with no open scope fails.
        scoped { new(::SpeakerSettings) }
        // When this flag is off at module creation, MultiroomController has no definition, so
        // anything in the scope whose constructor needs it cannot be built.
        if (isEnabled(FeatureToggles.state(FeatureFlag.MUTLIROOM))) {
            // Closing the scope cancels the controller's job, ending work it started for that
            // speaker.
            scoped { new(::MultiroomController) } onClose { it?.job?.cancel() }
        }
        scoped { new(::VolumeSettings) }
        scoped { new(::PlaybackControls) }
        scoped { new(::InputSourceManager) }
        scoped { new(::SpeakerEventBus) }
        scoped { new(::NowPlayingRepository) }
        scoped { new(::SpeakerSyncManager) }
        scoped { new(::SourceStateRepository) }
        scoped { new(::QueueRepository) }
        scoped { new(::QueueSyncer) }
        scoped { new(::PlayQueueManager) }
        scoped { new(::SpeakerConnection) }
    }

    // From here on, definitions sit back at the root of appModule, so they are shared app-wide or
    // made per request regardless of any scope.
    factory { new(::NotificationHelper) }
    factory { new(::SourceListProvider) }
    single { new(::RemoteControlService) }
    factory { new(::BrowserRepository) }
    factory { new(::SourceSelector) }
    factory { new(::FeedbackSender) }
    single { new(::EqualizerController) }
    single { new(::EqProfileRepository) }
    single { new(::AccountManager) }
    factory { new(::VolumeController) }
    factory { new(::UsageReporter) }
    single { new(::CastSessionController) }
    single { new(::SpeakerStorage) }
    single { new(::DeviceManager) }
    single { new(::ConnectionRepository) }
    factory { new(::ConnectionTester) }
    factory { new(::ReconnectHandler) }
    single { new(::UiStateStore) }
    factory { new(::UiEventMapper) }
    single { new(::ConnectionCoordinator) }
    single { new(::DeviceLinkManager) }
    // A separate preferences file from the session tracker and default preferences, reachable only
    // through this qualifier.
    single(named("app_user_session_shared_preferences")) {
        androidContext().getSharedPreferences("app_user_session", Context.MODE_PRIVATE)
    }
    // One of two SessionTracker definitions; this named singleton lives for the whole container,
    // while the second, at the end of the user-session scope, is rebuilt for every new
    // user-session scope.
    single(named("di_name_app_user_session_tracker")) { new(::SessionTracker) }
    single { new(::UserSessionStore) }
    single { new(::LoginStateRepository) }
    single { new(::SessionManager) }
    single { new(::DeviceStateHolder) }

    // Dependencies living as long as the signed-in app user session
    scope(named("scope_app_user_session")) {
        // These preferences are scoped, so a new user-session scope asks Android for the file
        // again rather than reusing a container-wide instance.
        scoped(named("user_settings_shared_prefs")) {
            androidContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE)
        }
        scoped { new(::UserSettings) }
        // The close hook runs in a fixed order: every speaker scope the manager holds is closed
        // first, which fires their own onClose hooks (context cancel, event-stream stop), then the
        // manager's coroutine scope is cancelled, and SessionClosed is published last.
        scoped { new(::SpeakerSessionManager) } onClose { manager ->
            if (manager != null) {
                // Iterates the entries of manager.speakerScopes and closes each scope value; the
                // keys are not used.
                for ((_, speakerScope) in manager.speakerScopes) {
                    speakerScope.close()
                }
                manager.coroutineScope.cancel()
                manager.publish(SessionClosed)
            }
        }
        scoped { new(::VolumeLimits) }
        // Qualified so it does not collide with the app-wide tracker named
        // di_name_app_user_session_tracker.
        scoped(named("di_name_speaker_session_tracker")) { new(::SessionTracker) }
    }

    factory { new(::NetworkRequestFactory) }
    // The Room database is a single, so all data sources share one instance, backed by the file
    // named kef_database.
    single { Room.databaseBuilder(androidContext(), KefDatabase::class.java, "kef_database").build() }
    single { new(::SpeakerDataSource) }
    single { new(::SettingsDataSource) }
    single { new(::DeviceRegistry) }
    single { new(::AudioSettingsRepository) }
    single { new(::AudioSourceRepository) }
    single { new(::HelpContentRepository) }
    single { new(::AccountRemoteStorage) }
    single { new(::LoginRepository) }
    factory { new(::HomeLayoutProvider) }
    single { new(::HomeRepository) }
    // createdAtStart builds this at Koin start-up; its onClose cancels the object's coroutineScope
    // when the container closes, stopping its background work.
    single(createdAtStart = true) { new(::SpeakerStoreSync) } onClose { it?.coroutineScope?.cancel() }
    // Same eager start as above, with a log line written before the coroutine scope is cancelled
    // on close.
    single(createdAtStart = true) { new(::SpeedTestRepository) } onClose {
        if (it != null) {
            Timber.i("Stopping SpeedTestRepository")
            it.coroutineScope.cancel()
        }
    }
    single { new(::VersionRepository) }
    // Also eager; its coroutine scope is cancelled when the container closes.
    single(createdAtStart = true) { new(::GroupRepository) } onClose { it?.coroutineScope?.cancel() }
    single { new(::FavoritesCache) }
    single { new(::FavoritesSync) }
    single { new(::FavoritesRepository) }
    factory { new(::GroupNameValidator) }
    factory { new(::HomeTileMapper) }
    factory { new(::HomeActionHandler) }
    // Eager like the repositories above; HomeSpeakerObserver and HomeRefresher right after it are
    // eager too but have no close hook.
    single(createdAtStart = true) { new(::HomeStateHolder) } onClose { it?.coroutineScope?.cancel() }
    single(createdAtStart = true) { new(::HomeSpeakerObserver) }
    single(createdAtStart = true) { new(::HomeRefresher) }
    factory { new(::HomeSectionBuilder) }
    factory { new(::HomeCardFactory) }
    factory { new(::HomeNavigator) }
    factory { new(::PresetFormatter) }
    factory { new(::OnboardingFlow) }
    single { new(::SpeakerStoreHolder) }
    single { new(::LanguageProvider) }
    single { new(::HardwareInfoRepository) }
    single { new(::HardwareCapabilities) }
    // In a demo build neither FeatureFlagStore nor FeatureFlagEditor is defined, so they can only
    // be resolved in other builds.
    if (!BuildEnvironment.isDemoBuild) {
        single { new(::FeatureFlagStore) }
        factory { new(::FeatureFlagEditor) }
    }
    // The sleep-timer store is app-wide while its start and stop use cases are rebuilt on each
    // request; none of them exist when the timer flag is off at module creation.
    if (isEnabled(timerFeatureFlag())) {
        single { new(::SleepTimerStore) }
        factory { new(::SleepTimerStartUseCase) }
        factory { new(::SleepTimerStopUseCase) }
    }
    // With the routines flag on, SceneRepository and RoutineScheduler come from here as
    // singletons; viewModelModule only supplies factory versions of those two when this flag is
    // off.
    if (isEnabled(routinesFeatureFlag())) {
        single { new(::RoutineRepository) }
        single { new(::SceneRepository) }
        single { new(::RoutineScheduler) }
        single { new(::RoutineExecutor) }
        single { new(::RoutineSyncer) }
    }
}

/**
 * Screen-level dependencies, created anew on every request.
 */
val viewModelModule = module {
    // Almost everything in this module is a factory, so each screen request builds a fresh object
    // and its dependents receive that same fresh copy.
    factory { new(::StreamingServiceList) }
    factory { new(::StreamingLoginHelper) }
    factory { new(::MessageFormatter) }
    factory { new(::MessageParser) }
    factory { new(::PlaylistLoader) }
    factory { new(::HomeViewModel) }
    factory { new(::PresetsViewModel) }
    factory { new(::HomeMenuViewModel) }
    factory { new(::ToggleViewModel) }
    factory { new(::MediaBrowserController) }
    factory { new(::CatalogViewModel) }
    factory { new(::SourceListViewModel) }
    factory { new(::ArtworkViewModel) }
    factory { new(::ArtworkLoader) }
    factory { new(::SourceViewModel) }
    factory { new(::SearchViewModel) }
    factory { new(::OnboardingViewModel) }
    factory { new(::MediaViewModel) }
    factory { new(::StationsViewModel) }
    // Chromecast screens exist only when the activation flag is on as the module is built.
    if (isEnabled(FeatureToggles.state(FeatureFlag.CHROMECAST_ACTIVATION))) {
        factory { new(::ChromecastViewModel) }
        factory { new(::ChromecastSetupHelper) }
        factory { new(::ChromecastStatusViewModel) }
    }
    factory { new(::ZonesViewModel) }
    factory { new(::AboutViewModel) }
    factory { new(::WidgetViewModel) }
    factory { new(::RadioViewModel) }
    factory { new(::StorageViewModel) }
    factory { new(::StorageCleanupViewModel) }
    factory { new(::OutputsViewModel) }
    factory { new(::SetupViewModel) }
    factory { new(::TermsViewModel) }
    factory { new(::MenuViewModel) }
    factory { new(::MenuItemsViewModel) }
    factory { new(::GroupsViewModel) }
    factory { new(::BrowserViewModel) }
    factory { new(::MixerViewModel) }
    factory { new(::SubscriptionsViewModel) }
    factory { new(::VisualizerViewModel) }
    factory { new(::AppearanceViewModel) }
    factory { new(::ProfileViewModel) }
    factory { new(::UpnpViewModel) }
    // The one single in this module, so all UPnP screens share one UpnpServerRegistry instance.
    single { new(::UpnpServerRegistry) }
    factory { new(::UpnpBrowseViewModel) }
    factory { new(::PlayerViewModel) }
    factory { new(::DetailsViewModel) }
    factory { new(::ThemeViewModel) }
    factory { new(::DiagnosticsViewModel) }
    factory { new(::LogExportViewModel) }
    factory { new(::NetworkCheckViewModel) }
    factory { new(::BackgroundViewModel) }
    factory { new(::HomeEditViewModel) }
    factory { new(::ArtworkCache) }
    factory { new(::NetworkViewModel) }
    factory { new(::PermissionsViewModel) }
    factory { new(::VersionViewModel) }
    factory { new(::ReleaseNotesViewModel) }
    factory { new(::DemoViewModel) }
    // Uses the same flag check as the speaker scope's MultiroomController, so these view models
    // and that controller are either both defined or both absent.
    if (isEnabled(FeatureToggles.state(FeatureFlag.MUTLIROOM))) {
        factory { new(::SpeakerGroupViewModel) }
        factory { new(::EqViewModel) }
    }
    // Example: timer on, routines off gives ChooserViewModel plus factory SceneRepository and
    // RoutineScheduler; timer off, routines on gives only ChooserViewModel here, with the two
    // repositories taken from appModule's singletons; both off defines none of the three.
    if (isEnabled(timerFeatureFlag()) || isEnabled(routinesFeatureFlag())) {
        factory { new(::ChooserViewModel) }
        // With the routines flag on, appModule already defines these two as singletons.
        if (!isEnabled(routinesFeatureFlag())) {
            factory { new(::SceneRepository) }
            factory { new(::RoutineScheduler) }
        }
    }
    // RemainingTimeFetcher and SleepTimerViewModel follow the same timer flag as appModule's
    // SleepTimerStore.
    if (isEnabled(timerFeatureFlag())) {
        factory { new(::SleepTimerViewModel) }
        factory { new(::RemainingTimeFetcher) }
    }
    factory { new(::ShareViewModel) }
    // Dashboard, routine editing, insights and shortcuts screens are defined only with the
    // routines flag on, the same condition that defines appModule's routine singletons they may
    // draw on.
    if (isEnabled(routinesFeatureFlag())) {
        factory { new(::DashboardViewModel) }
        factory { new(::RoutineEditor) }
        factory { new(::DashboardEditViewModel) }
        factory { new(::DashboardTileViewModel) }
        factory { new(::InsightsViewModel) }
        factory { new(::ShortcutsViewModel) }
    }
}

/*
 * Supplies Koin definition lambdas for the app's services. Each instance carries a fixed index,
 * and invoke switches on that index to build one object, resolving its constructor dependencies
 * from the Koin scope. The companion object holds one ready-made instance for each index from 0 to
 * 29, so a module can register them directly as definitions. Several entries build a new
 * SessionStore around the default preferences on every call, so those objects get separate
 * wrappers.
 */
package app.di

import android.content.Context
import android.net.nsd.NsdManager
import api.events.EventSource
import app.common.DayNightModePrefs
import app.core.GroupingRepository
import app.db.WorkManagerProvider
import app.equalizer3.EqSettingsManager
import app.events.EventQueue
import app.firmware.FirmwareCompatibility
import app.firmware2.FirmwareUpdateManager
import app.flow.FlowStore
import app.flow.SourceSwitcher
import app.foreground.ForegroundDetector
import app.foreground.ForegroundMode
import app.notifications.NotificationRepository
import app.player.PlaybackController
import app.player.PlaybackStateRepository
import app.registration.RegistrationPromptUpdater
import app.speaker.SpeakerSettings
import app.speaker.VolumeSettings
import app.speaker5.RowsCache
import appcontext.ApplicationProvider
import connectivity.ConnectivityChecker
import connectivity.NetworkMonitor
import hints.HintRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import playqueue.PlayQueueManager
import schedule.DeviceSchedule
import session.storage.ConfigReader
import session.storage.ConfigStore
import session.storage.Preferences
import session.storage.SessionStorage
import session.storage.SessionStore
import vk.f0_2
import vk.n0_2

/**
 * Koin definitions of the app module; [index] selects the instance that [invoke] creates.
 */
class ServiceDefinitions(@JvmField val index: Int) :
    Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    /**
     * Each scope.get() call resolves one argument by its inferred parameter type, so the call
     * order follows the constructor's parameter order. The params holder is never read, so
     * parameters passed at injection time have no effect.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (index) {
        // Opens the preferences file named localStorage in private mode. The context comes from
        // Koin's Android context registration, so this branch fails if androidContext was never
        // set on the Koin application.
        0 -> scope.androidContext().getSharedPreferences("localStorage", Context.MODE_PRIVATE)
        1 -> DayNightModePrefs(scope.getDefaultPrefs())
        2 -> NetworkMonitor(scope.get(), scope.get())
        3 -> ApplicationProvider(scope.androidApplication())
        4 -> ConnectivityChecker(scope.get(), scope.get(), scope.get(), scope.get())
        5 -> FirmwareUpdateManager(scope.get(), scope.get(), scope.get())
        // Indices 6, 7, 8, 9 and 11 each wrap the default preferences in a new SessionStore on
        // every resolution. Two of these objects therefore never hold the same SessionStore
        // instance, even when they read the same underlying preferences.
        6 -> ConfigReader(SessionStore(scope.getDefaultPrefs()))
        7 -> ConfigStore(SessionStore(scope.getDefaultPrefs()))
        8 -> RegistrationPromptUpdater(SessionStore(scope.getDefaultPrefs()))
        9 -> Preferences(SessionStore(scope.getDefaultPrefs()))
        // The string "servicediscovery" has the same value as Context.NSD_SERVICE. The cast
        // assumes the platform returns an NsdManager for that name, and it throws if the platform
        // returns null.
        10 -> scope.androidApplication().getSystemService("servicediscovery") as NsdManager
        11 -> SessionStorage(SessionStore(scope.getDefaultPrefs()))
        12 -> {
            val application = scope.androidApplication()
            // The default mode is read, but the detector is built from the application alone.
            ForegroundMode.DEFAULT
            ForegroundDetector(application)
        }
        13 -> NotificationRepository(scope.get(), scope.get())
        14 -> FirmwareCompatibility(scope.get(), scope.get())
        15 -> DeviceSchedule(scope.get(), scope.get())
        // The last argument is looked up by the named qualifier rather than by type. It therefore
        // needs a definition registered under exactly SPEAKER_WIDE_COROUTINE_CONTEXT_NAME, and
        // indices 24 and 27 have the same requirement.
        16 -> EqSettingsManager(scope.get(), scope.get(), scope.get(), scope.get(
            qualifier("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME"),
        ))
        17 -> SourceSwitcher(scope.get())
        18 -> PlaybackStateRepository(scope.get(), scope.get())
        19 -> PlaybackController(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        // The first argument is taken from WorkManagerProvider using the Android context instead
        // of being resolved from the Koin graph.
        20 -> PlayQueueManager(WorkManagerProvider.getInstance(scope.androidContext()), scope.get(), scope.get())
        21 -> RowsCache(scope.get(), scope.get())
        22 -> f0_2.h().S(n0_2.a)
        23 -> EventQueue(scope.get())
        24 -> SpeakerSettings(scope.get(), scope.get(), scope.get(
            qualifier("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME"),
        ))
        25 -> GroupingRepository(scope.get(), scope.get(), scope.get(), scope.get())
        26 -> VolumeSettings(scope.get(), scope.get())
        27 -> EventSource(scope.get(), scope.get(), scope.get(), scope.get(
            qualifier("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME"),
        ))
        // HintRepository is built with no dependencies. The else branch after it handles index 29,
        // and also any index without its own branch, by building a FlowStore.
        28 -> HintRepository()
        else -> FlowStore()
    }

    /**
     * Each field fixes one index. The type that gets built depends only on the when branch for
     * that index and not on the field name. For example, playbackController has index 16 and
     * yields an EqSettingsManager, and sensorHandler has index 29 and reaches the else branch.
     */
    companion object {
        @JvmField val localStoragePreferences = ServiceDefinitions(0)
        @JvmField val preferencesStore = ServiceDefinitions(1)
        @JvmField val connectivityMonitor = ServiceDefinitions(2)
        @JvmField val applicationProvider = ServiceDefinitions(3)
        @JvmField val deviceInteractor = ServiceDefinitions(4)
        @JvmField val deviceSettingsRepository = ServiceDefinitions(5)
        @JvmField val secureStorage = ServiceDefinitions(6)
        @JvmField val preferenceDataSource = ServiceDefinitions(7)
        @JvmField val volumeStore = ServiceDefinitions(8)
        @JvmField val settingsDataSource = ServiceDefinitions(9)
        @JvmField val nsdManager = ServiceDefinitions(10)
        @JvmField val accountDataSource = ServiceDefinitions(11)
        @JvmField val analyticsTracker = ServiceDefinitions(12)
        @JvmField val eventRouter = ServiceDefinitions(13)
        @JvmField val deviceModelInfo = ServiceDefinitions(14)
        @JvmField val firmwareInfo = ServiceDefinitions(15)
        @JvmField val playbackController = ServiceDefinitions(16)
        @JvmField val networkRequestHandler = ServiceDefinitions(17)
        @JvmField val mainStateHolder = ServiceDefinitions(18)
        @JvmField val sessionStateHolder = ServiceDefinitions(19)
        @JvmField val settingsStateHolder = ServiceDefinitions(20)
        @JvmField val lifecycleObserver = ServiceDefinitions(21)
        @JvmField val dispatcherProvider = ServiceDefinitions(22)
        @JvmField val sessionTracker = ServiceDefinitions(23)
        @JvmField val deviceDiscoveryService = ServiceDefinitions(24)
        @JvmField val widgetManager = ServiceDefinitions(25)
        @JvmField val updateChecker = ServiceDefinitions(26)
        @JvmField val streamingPlayer = ServiceDefinitions(27)
        @JvmField val alarmScheduler = ServiceDefinitions(28)
        @JvmField val sensorHandler = ServiceDefinitions(29)
    }
}

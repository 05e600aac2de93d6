/*
 * Holds one factory lambda per object the dependency graph can build, each shaped as Koin's
 * (Scope, ParametersHolder) -> T definition. Every lambda resolves its collaborators through
 * scope.get only when it runs, so loading this object creates nothing. Some lambdas also read
 * caller-supplied values from the ParametersHolder, either by destructuring the first value or by
 * indexing params.values with casts, so callers must pass them in the order and types shown. A few
 * products, such as EqProfileRepository and FirmwareUpdateController, are built here and also
 * resolved from the scope by other lambdas.
 */
package app.di

import bluetooth.BluetoothConnectivityCache
import bluetoothsettings.BluetoothViewModel
import app.bluetooth.BluetoothStateProvider
import app.browse.BrowseViewModel
import app.browse.FavoritesViewModel
import browser.SearchSpec
import app.chromecast.setup.ShareUsageViewModel
import app.chromecast.setup.ShareUsageViewModel2
import app.chromecast.setup.SpeakerMetaInfoSaver
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.streamunlimitedapi.model.ApiRoles
import common.ConnectionMonitor
import common.SpeakerCacheStore
import common.UsageTracker
import connection.ConnectionEventDispatcher
import app.connectiontest.TestViewModel
import app.dratero.ItemHolder
import app.contextmenu.BrowserRepository
import app.contextmenu.ContextMenuActionHandler
import app.customradio.ui.CustomRadioRepository
import app.customradio.ui.CustomRadioViewModel
import customradio.TvStationRepository
import app.data.SpeedTestWithLogs
import device.DeviceProvider
import equalizer.BluetoothDeviceVerifier
import app.equalizer.EqProfileRepository
import equalizer.EqProfileStore
import app.equalizer.EqViewModel
import app.firmwareupdate.FirmwareUpdateController
import app.firmwareupdate.FirmwareUpdateViews
import app.firmwareupdate.FirmwareViewModel
import landing.LandingViewModel
import app.lists.EmptyListItem
import ui.LocationResolver
import logging.EventLogger
import login2.LoginViewModel
import loginflow.LoginFlowViewModel
import mediabrowser.BrowseRequest
import app.onboarding4.OnboardingViewModel
import app.onboarding4.SectionState
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import playback.PlayQueueManager
import playback.PlaybackController
import playqueue.SpeakerEditSession
import preferences.SpeakerPreferences
import reporting.DebugLogReporter
import reporting.UserEventTracker
import app.search.SearchManager
import session.BrowseStoreHolder
import session.SessionRepository
import session.SessionStateStore
import session.SpeakerEventRouter
import setup.SetupRepository
import speaker.SpeakerManager
import app.speaker5.SpeakerDevice
import app.speaker3.SpeakerRepository
import app.zenbeno.StandbyViewModel
import app.speaker2.SpeakerSettingsViewModel
import app.speedtest.SpeedTestManager
import app.streamsettings.PerformanceViewModel
import app.support.SupportViewModel
import supportreport.ReportSubmissionService
import app.support2.SupportSubmitter
import toast.ToastManager
import troubleshooting.TroubleshootingReporter
import troubleshooting.TroubleshootingRepository
import troubleshooting.TroubleshootingSettings
import usb.UsbSpeakerClient
import app.settings5.VolumeDisplaySettingsViewModel
import app.wifi.WifiViewModel

/**
 * Koin definition lambdas for the app's view models, factories and singletons.
 */
object ViewModelDefinition {
    /**
     * Builds a StandbyViewModel from six services looked up in the scope; if any of them has no
     * definition, resolution fails when this lambda runs, not at startup.
     */
    val mainViewModel = { scope: Scope, params: ParametersHolder ->
        StandbyViewModel(scope.get<SpeakerManager>(), scope.get<DeviceProvider>(), scope.get<TroubleshootingRepository>(), scope.get<UsbSpeakerClient>(), scope.get<ConnectionEventDispatcher>(), scope.get<BluetoothConnectivityCache>())
    }

    /**
     * Produces a PerformanceViewModel that shares the scope's DeviceProvider, SpeedTestManager and
     * BluetoothConnectivityCache.
     */
    val playerViewModel = { scope: Scope, params: ParametersHolder ->
        PerformanceViewModel(scope.get<DeviceProvider>(), scope.get<SpeedTestManager>(), scope.get<BluetoothConnectivityCache>())
    }

    /**
     * Produces an OnboardingViewModel from five scope services and no caller parameters.
     */
    val settingsViewModel = { scope: Scope, params: ParametersHolder ->
        OnboardingViewModel(scope.get<SpeakerCacheStore>(), scope.get<ConnectionMonitor>(), scope.get<SetupRepository>(), scope.get<SessionRepository>(), scope.get<SpeakerManager>())
    }

    /**
     * Produces a ShareUsageViewModel2 whose only dependency is the DeviceProvider.
     */
    val eqViewModel = { scope: Scope, params: ParametersHolder ->
        ShareUsageViewModel2(scope.get<DeviceProvider>())
    }

    /**
     * Produces a SpeakerMetaInfoSaver from four scope services.
     */
    val sourceViewModel = { scope: Scope, params: ParametersHolder ->
        SpeakerMetaInfoSaver(scope.get<SpeakerManager>(), scope.get<DeviceProvider>(), scope.get<SpeakerRepository>(), scope.get<EventLogger>())
    }

    /**
     * Produces a ShareUsageViewModel from the DeviceProvider and the EventLogger.
     */
    val alarmViewModel = { scope: Scope, params: ParametersHolder ->
        ShareUsageViewModel(scope.get<DeviceProvider>(), scope.get<EventLogger>())
    }

    /**
     * Destructures the first parameter as SpeedTestWithLogs, so the caller must supply one, e.g.
     * parametersOf(test); a missing or differently typed value fails when the lambda runs.
     */
    val favoritesViewModel = { scope: Scope, (speedTest: SpeedTestWithLogs): ParametersHolder ->
        TestViewModel(speedTest, scope.get<SpeedTestManager>())
    }

    /**
     * Produces an ItemHolder that wraps the scope's SpeedTestManager.
     */
    val searchViewModel = { scope: Scope, params: ParametersHolder ->
        ItemHolder(scope.get<SpeedTestManager>())
    }

    /**
     * Produces a VolumeDisplaySettingsViewModel from four scope services.
     */
    val wizardViewModel = { scope: Scope, params: ParametersHolder ->
        VolumeDisplaySettingsViewModel(scope.get<SpeakerManager>(), scope.get<TroubleshootingSettings>(), scope.get<BluetoothConnectivityCache>(), scope.get<ConnectionEventDispatcher>())
    }

    /**
     * Produces a BluetoothViewModel that depends only on the SpeakerManager.
     */
    val speakerViewModel = { scope: Scope, params: ParametersHolder ->
        BluetoothViewModel(scope.get<SpeakerManager>())
    }

    /**
     * Builds the EqProfileRepository that updateViewModel obtains through scope.get; whether both
     * see one instance depends on how this lambda is registered.
     */
    val aboutViewModel = { scope: Scope, params: ParametersHolder ->
        EqProfileRepository(scope.get<SpeakerManager>(), scope.get<DeviceProvider>(), scope.get<EqProfileStore>(), scope.get<BluetoothDeviceVerifier>())
    }

    /**
     * Gets EqProfileRepository from the scope instead of calling aboutViewModel, leaving sharing
     * and lifetime to Koin.
     */
    val updateViewModel = { scope: Scope, params: ParametersHolder ->
        EqViewModel(scope.get<EqProfileRepository>(), scope.get<SpeakerPreferences>())
    }

    /**
     * Uses neither scope nor parameters, so each call just runs the no-argument constructor.
     */
    val deviceViewModel = { scope: Scope, params: ParametersHolder ->
        EmptyListItem()
    }

    /**
     * Produces a SectionState from four scope services.
     */
    val presetViewModel = { scope: Scope, params: ParametersHolder ->
        SectionState(scope.get<DeviceProvider>(), scope.get<SpeakerManager>(), scope.get<SpeakerCacheStore>(), scope.get<SessionStateStore>())
    }

    /**
     * Produces a LandingViewModel that depends only on the DeviceProvider.
     */
    val radioViewModel = { scope: Scope, params: ParametersHolder ->
        LandingViewModel(scope.get<DeviceProvider>())
    }

    /**
     * Produces a LoginViewModel that depends only on the DeviceProvider.
     */
    val profileViewModel = { scope: Scope, params: ParametersHolder ->
        LoginViewModel(scope.get<DeviceProvider>())
    }

    /**
     * Reads two positional Strings, index 0 then index 1; passing fewer than two values throws
     * IndexOutOfBoundsException, and a non-String fails the cast with ClassCastException.
     */
    val networkViewModel = { scope: Scope, params: ParametersHolder ->
        BrowseViewModel(scope.get<DeviceProvider>(), scope.get<SpeakerEventRouter>(), params.values[0] as String, params.values[1] as String)
    }

    /**
     * Destructures the first parameter as the BrowseRequest, so callers must pass it first.
     */
    val streamViewModel = { scope: Scope, (request: BrowseRequest): ParametersHolder ->
        FavoritesViewModel(scope.get<DeviceProvider>(), request, scope.get<DebugLogReporter>(), scope.get<UserEventTracker>())
    }

    /**
     * Produces a CustomRadioViewModel from five scope services.
     */
    val loginViewModel = { scope: Scope, params: ParametersHolder ->
        CustomRadioViewModel(scope.get<SpeakerManager>(), scope.get<DeviceProvider>(), scope.get<LocationResolver>(), scope.get<CustomRadioRepository>(), scope.get<TvStationRepository>())
    }

    /**
     * Needs three positional values in order: a String, an ApiRoles, then a String;
     * parametersOf(a, role, b) works, while swapping the first two throws ClassCastException at
     * index 0.
     */
    val playlistViewModel = { scope: Scope, params: ParametersHolder ->
        ContextMenuActionHandler(scope.get<DeviceProvider>(), scope.get<BrowserRepository>(), scope.get<UserEventTracker>(), scope.get<PlayQueueManager>(), scope.get<TvStationRepository>(), scope.get<PlaybackController>(), params.values[0] as String, params.values[1] as ApiRoles, params.values[2] as String)
    }

    /**
     * The SpeakerDevice comes from the caller as the first parameter; the other four dependencies
     * come from the scope.
     */
    val browserViewModel = { scope: Scope, (device: SpeakerDevice): ParametersHolder ->
        SpeakerSettingsViewModel(device, scope.get<SpeakerManager>(), scope.get<UsageTracker>(), scope.get<SpeakerRepository>(), scope.get<BrowseStoreHolder>())
    }

    /**
     * Produces a WifiViewModel from three scope services.
     */
    val historyViewModel = { scope: Scope, params: ParametersHolder ->
        WifiViewModel(scope.get<DeviceProvider>(), scope.get<SpeakerManager>(), scope.get<SpeakerCacheStore>())
    }

    /**
     * Produces a LoginFlowViewModel from three scope services.
     */
    val equalizerViewModel = { scope: Scope, params: ParametersHolder ->
        LoginFlowViewModel(scope.get<SpeakerManager>(), scope.get<ToastManager>(), scope.get<BrowseStoreHolder>())
    }

    /**
     * The SearchSpec comes from the caller as the first parameter; the ObjectMapper is the scope's
     * shared Jackson instance.
     */
    val timerViewModel = { scope: Scope, (searchSpec: SearchSpec): ParametersHolder ->
        SearchManager(scope.get<SpeakerManager>(), scope.get<DeviceProvider>(), searchSpec, scope.get<ObjectMapper>())
    }

    /**
     * androidContext() throws if the Koin application was started without an Android context.
     */
    val storageViewModel = { scope: Scope, params: ParametersHolder ->
        BluetoothStateProvider(scope.androidContext())
    }

    /**
     * Also needs androidContext(), so it fails the same way without one.
     */
    val serviceViewModel = { scope: Scope, params: ParametersHolder ->
        SupportViewModel(scope.androidContext(), scope.get<ToastManager>(), scope.get<SpeakerManager>(), scope.get<ReportSubmissionService>(), scope.get<SupportSubmitter>())
    }

    /**
     * Resolves FirmwareUpdateController from the scope, which is the type logViewModel constructs.
     */
    val cacheViewModel = { scope: Scope, params: ParametersHolder ->
        FirmwareViewModel(scope.get<FirmwareUpdateController>())
    }

    /**
     * Builds the FirmwareUpdateController that cacheViewModel obtains through scope.get.
     */
    val logViewModel = { scope: Scope, params: ParametersHolder ->
        FirmwareUpdateController(scope.get<DeviceProvider>(), scope.get<EventLogger>(), scope.get<TroubleshootingReporter>())
    }

    /**
     * Takes nothing from the scope or parameters and calls the no-argument constructor.
     */
    val themeViewModel = { scope: Scope, params: ParametersHolder ->
        FirmwareUpdateViews()
    }

    /**
     * Produces a SpeakerEditSession that depends only on the DeviceProvider.
     */
    val homeViewModel = { scope: Scope, params: ParametersHolder ->
        SpeakerEditSession(scope.get<DeviceProvider>())
    }

}

/*
 * Supplies Koin with definition functions: each instance holds an integer index, and when Koin
 * calls it with a scope and parameters, the `when` expression builds the matching dependency. Most
 * constructor arguments are resolved from that same scope with `scope.get()`, so a definition can
 * only be resolved once everything it asks for is registered and reachable from that scope. For
 * example, HomeViewModel (8) pulls in VolumeFlows and DeviceListFlows, which are indices 4 and 6.
 * The companion object holds one shared instance per index from 0 to 29. The parameters are
 * ignored except that they are forwarded to `createPrefs`, which ignores them too.
 */
package app.di

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.auth.SessionEventHandler
import app.auth.SessionEventHub
import app.auth.SessionState
import app.common.AppInfoProvider
import app.common.BluetoothPermissionChecker
import app.common.HomeFragment
import app.common.CountryCodeResolver
import app.common.DeviceSession
import app.common.LocationPermissionChecker
import app.common.RemoteStorageCallback
import app.common.ServiceHandle
import app.contextmenu.BrowserRepository
import app.discovery.WifiNetworkConnector
import app.flow.SpeakerBinding
import app.pointer.TaggedLambda
import app.speaker3.NsdDiscovery
import app.speaker4.FirmwareRepository
import app.speaker5.CacheKeys
import app.speaker5.SpeakerStorage
import app.speakers.SpeakerDiscoveryManager
import app.sync.DeviceListFlows
import app.sync.HomeViewModel
import app.sync.VolumeFlows
import app.ui4.DeviceStateHolder
import login.ContextMenuBuilder
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import session.storage.SessionStore
import settings.PrefsStore
import store.EmptyStore
import tracking.UserSessionTracker
import ui.IpLocationStorage
import ui.LocationResolver

/**
 * Koin definition lambdas; [index] selects which dependency is created.
 */
class ModuleDefinitions(
    val index: kotlin.Int,
) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Returns `Any?`, so the built object's type is checked only when Koin's caller casts it. Each
     * bare `scope.get()` infers the requested type from the constructor parameter it fills. Koin
     * throws if no matching definition is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? =
        when (index) {
            0 ->
                ContextMenuBuilder(
                    favoritesRepository2 = scope.get(),
                    favoritesRepository = scope.get(),
                    favoriteSyncRepository = scope.get(),
                    customRadioRepository = scope.get(),
                )

            // The ContextMenuBuilder asked for here has the type that index 0 produces. If both
            // definitions are registered, resolving this one also resolves, or reuses, index 0.
            1 ->
                BrowserRepository(
                    sessionManager = scope.get(),
                    contextMenuBuilder = scope.get(),
                )

            2 ->
                SpeakerBinding(
                    sessionManager = scope.get(),
                    speakerFlowSource = scope.get(),
                )

            // This is one of the few branches that reads nothing from the scope, so it can be
            // resolved without any other registration.
            3 -> EmptyStore()

            4 ->
                VolumeFlows(
                    deviceState = scope.get(),
                    configReader = scope.get(),
                )

            // The service is looked up by its string name on the application context. The non-null
            // cast throws if the service is missing or has another type.
            5 -> scope.androidApplication().getSystemService("wifi") as WifiManager

            6 -> DeviceListFlows(deviceState = scope.get())

            // This takes a DeviceStateHolder, which index 26 builds from the session manager and a
            // network monitor. That makes discovery indirectly depend on the session chain as
            // well.
            7 ->
                SpeakerDiscoveryManager(
                    speakerRepository = scope.get(),
                    foregroundDetector = scope.get(),
                    wifiNetworkMonitor = scope.get(),
                    wifiSpeakerScanner = scope.get(),
                    sessionManager = scope.get(),
                    deviceStateHolder = scope.get(),
                )

            8 ->
                HomeViewModel(
                    deviceState = scope.get(),
                    volumeFlows = scope.get(),
                    deviceListFlows = scope.get(),
                )

            9 ->
                FirmwareRepository(
                    speakerRepository = scope.get(),
                    getMe = TaggedLambda(scope, 21),
                    objectMapper = scope.get(),
                )

            // NsdManager is not fetched here. ScopeLambda with kind 0 calls
            // `scope.get<NsdManager>()` only when NsdDiscovery invokes it, so the lookup happens
            // at first use and not at construction.
            10 ->
                NsdDiscovery(
                    context = ScopeLambda(scope, 0),
                    wifiManager = scope.get(),
                )

            // Mode 0 opens a file private to the app. Speaker data and speaker meta info (index
            // 12) use different file names, so their keys cannot collide.
            11 ->
                SpeakerStorage(
                    speakerStorageSharedPrefs =
                        scope
                            .androidApplication()
                            .getSharedPreferences(
                                "speaker_storage_prefs",
                                0,
                            ),
                    objectMapper = scope.get(),
                    speakerStorageKeys = scope.get(),
                )

            12 ->
                CacheKeys(
                    speakerMetaInfoStorageSharedPrefs =
                        scope.androidApplication().getSharedPreferences(
                            "speaker_meta_info_storage_prefs",
                            0,
                        ),
                    objectMapper = scope.get(),
                )

            13 ->
                RemoteStorageCallback(
                    application = scope.androidApplication(),
                )

            // The permission class and its prefs key come from the same class, DeviceSession.
            // Index 15 follows the same pattern with HomeFragment.
            14 ->
                LocationPermissionChecker(
                    application = scope.androidApplication(),
                    permissionsChecker = PermissionChecker(1),
                    permission = DeviceSession::class.java,
                    prefsKey = DeviceSession.LOCATION,
                )

            15 ->
                BluetoothPermissionChecker(
                    application = scope.androidApplication(),
                    permissionsChecker = PermissionChecker(0),
                    permission = HomeFragment::class.java,
                    prefsKey = HomeFragment.BLUETOOTH,
                )

            // This mirrors index 5: a name-based system service lookup with a cast that throws on
            // null.
            16 -> scope.androidApplication().getSystemService("connectivity") as ConnectivityManager

            17 ->
                IpLocationStorage(
                    context = scope.androidContext(),
                    objectMapper = scope.get(),
                )

            18 ->
                LocationResolver(
                    application = scope.androidApplication(),
                    storage = scope.get(),
                    provider = scope.get(),
                )

            19 ->
                AppInfoProvider(
                    application = scope.androidApplication(),
                )

            20 ->
                ServiceHandle(
                    packageManager = scope.androidApplication().packageManager,
                )

            // The private "app_user_session" file is opened through `androidContext()`, whereas
            // other branches use `androidApplication()`.
            21 -> scope.androidContext().getSharedPreferences("app_user_session", 0)

            // The store's SharedPreferences is resolved by the string qualifier, not by type
            // alone. This keeps it apart from the other SharedPreferences definitions here.
            // FORGOTTEN is the only state placed in the reduced-webview set, and
            // CountryCodeResolver is passed as the object itself.
            22 ->
                UserSessionTracker(
                    store = SessionStore(scope.get(StringQualifier("app_user_session_shared_preferences"))),
                    permissions = PermissionChecker(0),
                    reducedWebviewSessionStates = setOf(SessionState.FORGOTTEN),
                    countryCodeResolver = CountryCodeResolver,
                    tag = "UserSessionTracker",
                )

            23 -> SessionEventHandler()

            // The session tracker is requested under the qualifier
            // "di_name_app_user_session_tracker". It is therefore found only if index 22 is
            // registered under that name, not just by type.
            24 ->
                app.auth.SessionManager(
                    application = scope.get(),
                    userSessionTracker = scope.get(StringQualifier("di_name_app_user_session_tracker")),
                    eventHandler = scope.get(),
                    configStore = scope.get(),
                    noticeDisplayTracker = scope.get(),
                )

            25 ->
                SessionEventHub(
                    sessionManager = scope.get(),
                )

            26 ->
                DeviceStateHolder(
                    sessionManager = scope.get(),
                    networkMonitor = scope.get(),
                )

            27 ->
                WifiNetworkConnector(
                    application = scope.androidApplication(),
                    wifiManager = scope.get(),
                    wifiMonitor = scope.get(),
                    connectivityManager = scope.get(),
                )

            // Forwards to `createPrefs`. At this point the index is 28, so the per-scope branch is
            // the one that runs.
            28 -> createPrefs(scope, params)

            else ->
                PrefsStore(
                    context = scope.androidContext(),
                    sharedPrefs = scope.get(StringQualifier("user_settings_shared_prefs")),
                )
        }

    /**
     * Returns a private SharedPreferences file chosen by the same index.
     */
    fun createPrefs(
        scope: Scope,
        params: ParametersHolder,
    ): SharedPreferences =
        when (index) {
            // This branch opens the same "app_user_session" file that index 21 in `invoke` opens.
            // For index 28, the else branch below runs instead: a scope with id "abc" gets the
            // file "user_settings_abc". Two scopes with distinct ids therefore never share
            // settings.
            21 -> scope.androidContext().getSharedPreferences("app_user_session", 0)
            // Per-scope settings file, keyed by the scope id
            else -> scope.androidContext().getSharedPreferences("user_settings_" + scope.id, 0)
        }

    /**
     * Each value is created once, when the companion is initialized, and its number matches a
     * branch of `invoke`. Registering these shared instances means no new definition objects are
     * allocated per module.
     */
    companion object {
        val contextMenuBuilderDefinition = ModuleDefinitions(0)

        val browserRepositoryDefinition = ModuleDefinitions(1)

        val speakerBindingDefinition = ModuleDefinitions(2)

        val emptyStoreDefinition = ModuleDefinitions(3)

        val volumeFlowsDefinition = ModuleDefinitions(4)

        val wifiManagerDefinition = ModuleDefinitions(5)

        val deviceListFlowsDefinition = ModuleDefinitions(6)

        val speakerDiscoveryManagerDefinition = ModuleDefinitions(7)

        val homeViewModelDefinition = ModuleDefinitions(8)

        val firmwareRepositoryDefinition = ModuleDefinitions(9)

        val nsdDiscoveryDefinition = ModuleDefinitions(10)

        val speakerStorageDefinition = ModuleDefinitions(11)

        val speakerMetaDefinition = ModuleDefinitions(12)

        val remoteStorageCallbackDefinition = ModuleDefinitions(13)

        val locationPermissionDefinition = ModuleDefinitions(14)

        val bluetoothPermissionDefinition = ModuleDefinitions(15)

        val connectivityManagerDefinition = ModuleDefinitions(16)

        val ipLocationStorageDefinition = ModuleDefinitions(17)

        val locationResolverDefinition = ModuleDefinitions(18)

        val appInfoProviderDefinition = ModuleDefinitions(19)

        val serviceHandleDefinition = ModuleDefinitions(20)

        /**
         * Same file as `createPrefs` index 21. Unlike index 28, the name does not depend on the
         * scope, so every scope opens one shared file.
         */
        val userSessionPrefsDefinition = ModuleDefinitions(21)

        val sessionTrackerDefinition = ModuleDefinitions(22)

        val sessionEventHandlerDefinition = ModuleDefinitions(23)

        val sessionManagerDefinition = ModuleDefinitions(24)

        val sessionEventHubDefinition = ModuleDefinitions(25)

        val deviceStateHolderDefinition = ModuleDefinitions(26)

        val wifiNetworkConnectorDefinition = ModuleDefinitions(27)

        /**
         * Index 28 yields a raw SharedPreferences tied to the scope id. Index 29 wraps a
         * SharedPreferences found under the "user_settings_shared_prefs" qualifier.
         */
        val userSettingsPrefsDefinition = ModuleDefinitions(28)

        /**
         * Index 29 has no branch of its own. It reaches `else`, and so would any index outside 0
         * to 28, which likewise builds a PrefsStore.
         */
        val userSettingsDefinition = ModuleDefinitions(29)
    }
}

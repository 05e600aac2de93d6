/*
 * Builds the app's object graph as Koin definition lambdas: each one runs against a Scope, fetches
 * its collaborators with get<T>() and returns the new object typed as Any, so the module that
 * registers it decides the bound type and lifetime. Nothing is resolved until a lambda is invoked,
 * so declaration order here does not matter, but every get must find a matching registration and
 * qualifier at that moment or Koin throws. Several outputs feed others: the database lambda backs
 * the DAO lambdas, and repositories built here are requested by later lambdas, for example
 * HomeFavoritesRepository by CustomRadioRepository2 and ViewHolderHost.
 */
package app.di

import android.app.Application
import android.content.SharedPreferences
import androidx.room.Room
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.application.ApplicationProvider
import app.auth.SessionManager
import app.common.CountryCodeResolver
import app.common.JsonDeserializer2
import app.customradio.ui.CustomRadioRepository
import app.customradio.ui.CustomRadioRepository2
import app.data.DatabaseMigrations
import app.data.EqProfileDao
import app.data.SpeedTestSync
import app.discovery.SpeakerConnector
import app.equalizer.EqProfileRepository2
import app.favorites.FavoriteValidityChecker
import app.favorites.FavoritesRepository
import app.favorites.FavoritesRepository2
import app.favorites2.FavoriteDao
import app.firestore.PrivacyConsentRepository
import app.foreground.ForegroundDetector
import app.home.FavoriteItemMapper
import app.home.FavoriteSyncRepository
import app.home.HomeConfigRepository
import app.home.HomeEditState
import app.home.HomeFavoritesRepository
import app.home.HomeSpeakerRepository
import app.home.ViewHolderHost
import app.home2.HomeScreenDao
import app.home2.HomeScreenDao2
import app.items.ApiItemFactory
import app.prefs.PrefsStore
import app.profile.Account2
import app.session.event.SessionEvent
import app.session.event.SessionEventPublisher
import app.session.event.SessionTrackerPrefsStore
import app.session2.SessionTracker
import app.speaker3.SpeakerNetworkTracker
import app.speaker3.SpeakerRepository
import app.speaker5.DeviceManager
import app.speaker5.SpeakerStorage
import app.speedtest.SpeedTestManager
import app.ui4.DeviceStateHolder
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.db.KefDatabase
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import customradio.CustomRadioDatabase
import deleteaccount.DeleteAccountAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import ui.LocationResolver

/**
 * Ignores its parameters and builds a DeviceManager from twelve resolved collaborators passed by
 * position, so their order must match the constructor's. The SessionTracker is fetched under a
 * string qualifier, so it resolves only if a tracker is registered with exactly that name; an
 * unqualified SessionTracker binding would not be found.
 */
val sessionManagerDefinition: Scope.(ParametersHolder) -> Any = { _ ->
    val app = get<Application>()
    val speakerRepository = get<SpeakerRepository>()
    val foregroundDetector = get<ForegroundDetector>()
    val applicationProvider = get<ApplicationProvider>()
    val sessionTracker = get<SessionTracker>(
        qualifier = StringQualifier("di_name_speaker_session_tracker")
    )
    val sessionState = get<SessionEventPublisher>()
    val locationResolver = get<LocationResolver>()
    val speakerStorage = get<SpeakerStorage>()
    val account = get<Account2>()
    val speakerConnector = get<SpeakerConnector>()
    val speakerNetworkTracker = get<SpeakerNetworkTracker>()
    val prefsStore = get<PrefsStore>()
    DeviceManager(
        app, speakerRepository, foregroundDetector, applicationProvider, sessionTracker, sessionState,
        locationResolver, speakerStorage, account, speakerConnector, speakerNetworkTracker,
        prefsStore
    )
}

/**
 * Has no dependencies and builds a new SessionEventPublisher each time it runs; whether
 * DeviceManager and other consumers share one depends on how this lambda is registered.
 */
val sessionStateDefinition: Scope.(ParametersHolder) -> Any = {
    SessionEventPublisher()
}

/**
 * The tracker's store wraps the SharedPreferences registered under the SessionTrackerSharedPrefs
 * qualifier together with the account. The event set passed is just FORGOTTEN. PermissionChecker
 * and CountryCodeResolver are created here rather than resolved, so each tracker built gets its
 * own instances.
 */
val speakerSessionTrackerDefinition: Scope.(ParametersHolder) -> Any = {
    val sharedPreferences = get<SharedPreferences>(
        qualifier = StringQualifier("SessionTrackerSharedPrefs")
    )
    val account = get<Account2>()
    val sessionTrackerPrefsStore = SessionTrackerPrefsStore(sharedPreferences, account)
    val permissionChecker = PermissionChecker(value = 1)
    val forgottenEvents = setOf(SessionEvent.FORGOTTEN)
    val countryCodeResolver = CountryCodeResolver()
    SessionTracker(
        sessionTrackerPrefsStore, permissionChecker, forgottenEvents, countryCodeResolver, "SpeakerSessionTracker"
    )
}

/**
 * Builds the SpeakerConnector type that DeviceManager requests, from the network profile, speaker
 * repository and network tracker.
 */
val speakerPairingDefinition: Scope.(ParametersHolder) -> Any = {
    val networkProfile = get<NetworkProfile>()
    val speakerRepository = get<SpeakerRepository>()
    val speakerNetworkTracker = get<SpeakerNetworkTracker>()
    SpeakerConnector(networkProfile, speakerRepository, speakerNetworkTracker)
}

/**
 * Opens the Room database file kef-database with the Koin Android context, so androidContext must
 * have been supplied when Koin was started or this call fails.
 */
val kefDatabaseDefinition: Scope.(ParametersHolder) -> Any = {
    Room.databaseBuilder(
        androidContext(),
        KefDatabase::class.java,
        "kef-database"
    ).apply {
        // When an installed database is older than the current schema version, Room applies these
        // migrations in sequence to reach it.
        addMigrations(
            DatabaseMigrations.MIGRATION_1,
            DatabaseMigrations.MIGRATION_2,
            DatabaseMigrations.MIGRATION_3,
            DatabaseMigrations.MIGRATION_4
        )
        // If the registered migrations do not form a chain from the installed version, Room drops
        // and recreates the tables instead of throwing, so data stored under that version is lost.
        fallbackToDestructiveMigration()
    }.build()
}

/**
 * This and the next five lambdas resolve KefDatabase from the scope and ask it for one DAO, so
 * every DAO comes from whatever database instance the container returns for that type.
 */
val eqProfileDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getEqProfileDao()
}

val customRadioDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getCustomRadioDao()
}

val favoriteRadioPodcastDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getFavoriteRadioPodcastDao()
}

val speedLogDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getSpeedLogDao()
}

val speedTestDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getSpeedTestDao()
}

val homeConfigDaoDefinition: Scope.(ParametersHolder) -> Any = {
    get<KefDatabase>().getHomeConfigDao()
}

/**
 * The AccountRemoteStorage built here, using the shared ObjectMapper, is the type that many of the
 * lambdas below request.
 */
val remoteStorageDefinition: Scope.(ParametersHolder) -> Any = {
    AccountRemoteStorage(get<ObjectMapper>())
}

/**
 * Builds an ApiLogger with no arguments; networkLogDefinition asks for an ApiLogger under the
 * NETWORK_LOG_INTERCEPTOR qualifier, so it receives this instance only if it is registered under
 * that qualifier.
 */
val speakerFactoryDefinition: Scope.(ParametersHolder) -> Any = {
    ApiLogger()
}

/**
 * The repository receives Dispatchers.IO as an argument instead of choosing a dispatcher itself.
 */
val speakerCloudDefinition: Scope.(ParametersHolder) -> Any = {
    PrivacyConsentRepository(
        account = get<AccountRemoteStorage>(),
        dispatcherIO = Dispatchers.IO
    )
}

/**
 * HomeSpeakerRepository needs HomeConfigRepository, which speakerDefaultDefinition builds, and is
 * in turn the repository HomeEditState requests in the next lambda.
 */
val speakerLinkDefinition: Scope.(ParametersHolder) -> Any = {
    HomeSpeakerRepository(
        deviceStateHolder = get<DeviceStateHolder>(),
        homeConfigRepository = get<HomeConfigRepository>()
    )
}

val speakerStatusDefinition: Scope.(ParametersHolder) -> Any = {
    HomeEditState(
        sessionManager = get<SessionManager>(),
        speakerRepository = get<HomeSpeakerRepository>()
    )
}

/**
 * A new CoroutineScope on Dispatchers.IO is created each time this lambda runs, so repositories
 * built by separate runs never share a scope.
 */
val speakerSettingsDefinition: Scope.(ParametersHolder) -> Any = {
    EqProfileRepository2(
        sessionManager = get<SessionManager>(),
        jsonDeserializer = get<JsonDeserializer2>(),
        eqProfileDao = get<EqProfileDao>(),
        account = get<AccountRemoteStorage>(),
        coroutineScope = CoroutineScope(Dispatchers.IO)
    )
}

/**
 * SpeedTestManager gets its own CoroutineScope on Dispatchers.Default, not the IO scope given to
 * EqProfileRepository2, plus the Android context and SpeedTestSync.
 */
val speakerRepositoryDefinition: Scope.(ParametersHolder) -> Any = {
    SpeedTestManager(
        context = androidContext(),
        sessionManager = get<SessionManager>(),
        account = get<AccountRemoteStorage>(),
        objectMapper = get<ObjectMapper>(),
        sync = get<SpeedTestSync>(),
        coroutineScope = CoroutineScope(Dispatchers.Default)
    )
}

val speakerLocalStoreDefinition: Scope.(ParametersHolder) -> Any = {
    DeleteAccountAction(get<AccountRemoteStorage>())
}

/**
 * CustomRadioRepository2 in speakerEventDefinition requests this repository by type.
 */
val networkLogInterceptorDefinition: Scope.(ParametersHolder) -> Any = {
    CustomRadioRepository(
        sessionManager = get<SessionManager>(),
        customRadioDatabase = get<CustomRadioDatabase>(),
        account = get<AccountRemoteStorage>(),
        jsonDeserializer = get<JsonDeserializer2>()
    )
}

/**
 * Pairs the shared ObjectMapper with the logger registered under NETWORK_LOG_INTERCEPTOR; if
 * nothing is registered with that name, resolution fails when this lambda runs.
 */
val networkLogDefinition: Scope.(ParametersHolder) -> Any = {
    ApiClientFactory(
        objectMapper = get<ObjectMapper>(),
        apiLogger = get<ApiLogger>(
            qualifier = StringQualifier("NETWORK_LOG_INTERCEPTOR")
        )
    )
}

/**
 * Needs only remote storage, and is itself injected into FavoritesRepository2 in the next lambda.
 */
val sessionHistoryDefinition: Scope.(ParametersHolder) -> Any = {
    FavoritesRepository(
        account = get<AccountRemoteStorage>()
    )
}

val speakerDiscoveryDefinition: Scope.(ParametersHolder) -> Any = {
    FavoritesRepository2(
        sessionManager = get<SessionManager>(),
        favoriteDao = get<FavoriteDao>(),
        account = get<AccountRemoteStorage>(),
        objectMapper = get<ObjectMapper>(),
        favoritesRepository = get<FavoritesRepository>()
    )
}

val speakerControllerDefinition: Scope.(ParametersHolder) -> Any = {
    FavoriteValidityChecker(get<DeviceStateHolder>())
}

/**
 * Resolving this requires HomeFavoritesRepository, which in turn needs HomeScreenDao2 and
 * FavoriteItemMapper, so all of those must be resolvable before CustomRadioRepository2 can be
 * built.
 */
val speakerEventDefinition: Scope.(ParametersHolder) -> Any = {
    CustomRadioRepository2(
        deviceStateHolder = get<DeviceStateHolder>(),
        customRadioRepository = get<CustomRadioRepository>(),
        favoritesRepository = get<HomeFavoritesRepository>(),
        apiItemFactory = get<ApiItemFactory>()
    )
}

val speakerGroupDefinition: Scope.(ParametersHolder) -> Any = {
    ViewHolderHost(get<HomeFavoritesRepository>())
}

/**
 * FavoriteItemMapper is the mapper that both HomeFavoritesRepository and FavoriteSyncRepository
 * request.
 */
val speakerMetadataDefinition: Scope.(ParametersHolder) -> Any = {
    FavoriteItemMapper(get<ObjectMapper>())
}

val speakerUpdateDefinition: Scope.(ParametersHolder) -> Any = {
    HomeFavoritesRepository(
        sessionManager = get<SessionManager>(),
        homeScreenDao2 = get<HomeScreenDao2>(),
        favoriteItemMapper = get<FavoriteItemMapper>(),
        account = get<AccountRemoteStorage>()
    )
}

/**
 * Takes the same four dependency types as HomeFavoritesRepository above; whether the two share
 * instances depends on how each of those types is registered.
 */
val speakerFirmwareDefinition: Scope.(ParametersHolder) -> Any = {
    FavoriteSyncRepository(
        sessionManager = get<SessionManager>(),
        homeScreenDao2 = get<HomeScreenDao2>(),
        favoriteItemMapper = get<FavoriteItemMapper>(),
        account = get<AccountRemoteStorage>()
    )
}

/**
 * Reads the home screen through HomeScreenDao rather than the HomeScreenDao2 used by the favorites
 * repositories, and is the repository handed to HomeSpeakerRepository.
 */
val speakerDefaultDefinition: Scope.(ParametersHolder) -> Any = {
    HomeConfigRepository(
        sessionManager = get<SessionManager>(),
        account = get<AccountRemoteStorage>(),
        homeScreenDao = get<HomeScreenDao>(),
        objectMapper = get<ObjectMapper>()
    )
}

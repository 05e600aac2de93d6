/*
 * Supplies Koin definition bodies, each a function from a Koin Scope and a ParametersHolder to one
 * newly built view model, store or helper. Koin runs a body whenever the definition it is
 * registered under needs an instance. Each scope.get() inside resolves one constructor argument by
 * the type Kotlin infers at that position. The bodies share no state. Only alarmViewModel reads
 * its ParametersHolder, and two bodies ignore the scope entirely. A type with no matching
 * definition in the running graph makes the call throw when the body runs, not when the module is
 * declared.
 */
package app.di

import app.alarm.sleeptimer.AlarmDraftStore
import app.alarm.sleeptimer.AlarmViewModel
import app.alarm.sleeptimer.RecurrenceViewModel
import app.alarm2.AlarmAdder
import app.alarm2.AlarmRemover
import app.alerts.StateHolder
import app.ui.browser.SpotifyViewModel
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.sleeptimer.model.KefAlarm
import config.DiscoveryConfig
import app.sleeptimer2.DeviceControlViewModel
import app.core.SpeakerGroupViewModel
import deleteaccount.DeleteAccountViewModel
import deleteaccount.DeleteReasonViewModel
import discovery.SpeakerConnectionViewModel
import favorites.FavoritesViewModel
import alarm.FirmwareStore
import app.home.CountryCodeSyncer
import app.home.MediaBrowserViewModel
import app.library.PlaybackViewModel
import renbetia.VolumeViewModel
import app.discovery.WifiNetworkConnector
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SpeakerSettingsViewModel
import sleeptimer.SleepTimerOptionsViewModel
import sleeptimer.SleepTimerViewModel
import app.privacy.SourceViewModel
import app.speaker3.WifiSpeakerScanner
import status.SpeakerStatusViewModel
import app.storage.RemoteStorageChecker
import storage.SourceSelector
import storage.SourceStatusReader
import app.theme.ThemeViewModel
import app.alarm.FirmwareViewModel

// Koin definition bodies for view models and factories.
object DefinitionFactory2 {

    /**
     * Written as an anonymous Function2 object instead of a lambda. Koin still accepts it, because
     * its definition type Scope.(ParametersHolder) -> T is the same function type with the scope
     * as first parameter.
     */
    val spotifyViewModel = object : Function2<Scope, ParametersHolder, SpotifyViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SpotifyViewModel {
            return SpotifyViewModel(scope.get())
        }
    }
    val themeViewModel = object : Function2<Scope, ParametersHolder, ThemeViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): ThemeViewModel {
            return ThemeViewModel(scope.get())
        }
    }
    /**
     * Each single-dependency factory resolves its one argument by the constructor's parameter type
     * and never looks at params.
     */
    val sourceStatusReaderFactory = object : Function2<Scope, ParametersHolder, SourceStatusReader> {
        override fun invoke(scope: Scope, params: ParametersHolder): SourceStatusReader {
            return SourceStatusReader(scope.get())
        }
    }
    val remoteStorageCheckerFactory = object : Function2<Scope, ParametersHolder, RemoteStorageChecker> {
        override fun invoke(scope: Scope, params: ParametersHolder): RemoteStorageChecker {
            return RemoteStorageChecker(scope.get())
        }
    }
    val sourceSelectorFactory = object : Function2<Scope, ParametersHolder, SourceSelector> {
        override fun invoke(scope: Scope, params: ParametersHolder): SourceSelector {
            return SourceSelector(scope.get())
        }
    }
    val wifiNetworkConnectorFactory = object : Function2<Scope, ParametersHolder, WifiNetworkConnector> {
        override fun invoke(scope: Scope, params: ParametersHolder): WifiNetworkConnector {
            // androidApplication() returns the Application that was registered with androidContext
            // at Koin startup, and it throws if none was registered. The connector is handed the
            // application object rather than any activity.
            return WifiNetworkConnector(scope.androidApplication())
        }
    }
    val sourceViewModel = object : Function2<Scope, ParametersHolder, SourceViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SourceViewModel {
            // The three lookups resolve independently. If two parameters share a type, both get
            // whatever that type's definition yields: one shared object for a single, separate
            // objects for a factory.
            return SourceViewModel(scope.get(), scope.get(), scope.get())
        }
    }
    val countryCodeSyncerFactory = object : Function2<Scope, ParametersHolder, CountryCodeSyncer> {
        override fun invoke(scope: Scope, params: ParametersHolder): CountryCodeSyncer {
            return CountryCodeSyncer(scope.get(), scope.get(), scope.get())
        }
    }
    val stateHolderViewModel = object : Function2<Scope, ParametersHolder, StateHolder> {
        override fun invoke(scope: Scope, params: ParametersHolder): StateHolder {
            return StateHolder(scope.get())
        }
    }
    val speakerConnectionViewModel = object : Function2<Scope, ParametersHolder, SpeakerConnectionViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SpeakerConnectionViewModel {
            return SpeakerConnectionViewModel(scope.get(), scope.get(), scope.get())
        }
    }
    val playbackViewModel = object : Function2<Scope, ParametersHolder, PlaybackViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): PlaybackViewModel {
            return PlaybackViewModel(scope.get(), scope.get(), scope.get(), scope.get())
        }
    }
    val deleteAccountViewModel = object :
        Function2<Scope, ParametersHolder, DeleteAccountViewModel> {
        override fun invoke(
            scope: Scope,
            params: ParametersHolder,
        ): DeleteAccountViewModel {
            return DeleteAccountViewModel(scope.get(), scope.get(), scope.get())
        }
    }
    val deleteReasonViewModel = object :
        Function2<Scope, ParametersHolder, DeleteReasonViewModel> {
        override fun invoke(
            scope: Scope,
            params: ParametersHolder,
        ): DeleteReasonViewModel {
            return DeleteReasonViewModel(scope.get())
        }
    }
    val volumeViewModel = object : Function2<Scope, ParametersHolder, VolumeViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): VolumeViewModel {
            return VolumeViewModel(scope.get(), scope.get())
        }
    }
    val favoritesViewModel = object : Function2<Scope, ParametersHolder, FavoritesViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): FavoritesViewModel {
            return FavoritesViewModel(scope.get(), scope.get(), scope.get())
        }
    }
    val speakerGroupViewModel = object : Function2<Scope, ParametersHolder, SpeakerGroupViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SpeakerGroupViewModel {
            // The third argument is constructed here instead of resolved. Each
            // SpeakerGroupViewModel therefore gets its own WifiSpeakerScanner that nothing else in
            // the graph holds.
            return SpeakerGroupViewModel(scope.get(), scope.get(), WifiSpeakerScanner(), scope.get())
        }
    }
    val speakerSettingsViewModel = object : Function2<Scope, ParametersHolder, SpeakerSettingsViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SpeakerSettingsViewModel {
            // Eight arguments are typed purely by position. Reordering constructor parameters
            // needs no edit here as long as the count of gets still matches the parameter list.
            return SpeakerSettingsViewModel(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            )
        }
    }

    /**
     * The explicit Function2 type is the same type the other public properties get by inference,
     * so it changes nothing about how Koin uses this body.
     */
    val deviceControlViewModel: Function2<Scope, ParametersHolder, DeviceControlViewModel> =
        object : Function2<Scope, ParametersHolder, DeviceControlViewModel> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder,
            ): DeviceControlViewModel {
                return DeviceControlViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }
        }

    /**
     * Builds a default DiscoveryConfig on every invocation. Whether callers share one instance
     * depends only on whether this body is registered as a single or a factory.
     */
    val discoveryConfigFactory = object : Function2<Scope, ParametersHolder, DiscoveryConfig> {
        override fun invoke(scope: Scope, params: ParametersHolder): DiscoveryConfig {
            return DiscoveryConfig()
        }
    }

    val alarmRemoverFactory = object : Function2<Scope, ParametersHolder, AlarmRemover> {
        override fun invoke(scope: Scope, params: ParametersHolder): AlarmRemover {
            return AlarmRemover(scope.get())
        }
    }

    val sleepTimerViewModel = object : Function2<Scope, ParametersHolder, SleepTimerViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SleepTimerViewModel {
            return SleepTimerViewModel(scope.get(), scope.get(), scope.get(), scope.get())
        }
    }

    val sleepTimerOptionsViewModel = object : Function2<Scope, ParametersHolder, SleepTimerOptionsViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SleepTimerOptionsViewModel {
            return SleepTimerOptionsViewModel(scope.get())
        }
    }

    val speakerStatusViewModel = object : Function2<Scope, ParametersHolder, SpeakerStatusViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): SpeakerStatusViewModel {
            return SpeakerStatusViewModel(scope.get(), scope.get(), scope.get(), scope.get())
        }
    }

    val alarmDraftStoreFactory = object : Function2<Scope, ParametersHolder, AlarmDraftStore> {
        override fun invoke(scope: Scope, params: ParametersHolder): AlarmDraftStore {
            // Every store built here works on the preferences file named alarm_draft, because
            // Android hands back the same preferences object for the same name within a process.
            // androidContext() throws if Koin was started without a context. The mapper is
            // resolved from the graph with its type named explicitly.
            return AlarmDraftStore(
                KefAlarm::class,
                scope.androidContext().getSharedPreferences("alarm_draft", 0),
                scope.get<ObjectMapper>(),
            )
        }
    }

    val alarmAdderFactory = object : Function2<Scope, ParametersHolder, AlarmAdder> {
        override fun invoke(scope: Scope, params: ParametersHolder): AlarmAdder {
            return AlarmAdder(scope.get())
        }
    }

    val alarmViewModel =
        object : Function2<Scope, ParametersHolder, AlarmViewModel> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder,
            ): AlarmViewModel {
                // component1() takes the first value the injection site passed through
                // parametersOf. For example, parametersOf("abc") gives alarmId "abc". Passing no
                // parameters, or a first value that is not a String, fails here instead of
                // producing a null id.
                val alarmId: String = params.component1()
                // The id is the seventh of eight arguments, matching the constructor's order. The
                // gets around it still resolve by type, so moving the id means moving the
                // constructor parameter too.
                return AlarmViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    alarmId,
                    scope.get(),
                )
            }
        }

    val recurrenceViewModel = object : Function2<Scope, ParametersHolder, RecurrenceViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): RecurrenceViewModel {
            // Needs nothing from the graph or params, so Koin only decides how often one is
            // created.
            return RecurrenceViewModel()
        }
    }

    val mediaBrowserViewModel =
        object : Function2<Scope, ParametersHolder, MediaBrowserViewModel> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder,
            ): MediaBrowserViewModel {
                // Thirteen lookups, one per constructor parameter. The number of gets must equal
                // the parameter count, and one missing definition among these types stops the
                // whole view model from being created.
                return MediaBrowserViewModel(
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                    scope.get(),
                )
            }
        }

    val firmwareStoreViewModel = object : Function2<Scope, ParametersHolder, FirmwareStore> {
        override fun invoke(scope: Scope, params: ParametersHolder): FirmwareStore {
            // Both arguments come from the graph, so this store is only as shared as the objects
            // Koin returns for those types.
            return FirmwareStore(scope.get(), scope.get())
        }
    }

    val firmwareViewModel = object : Function2<Scope, ParametersHolder, FirmwareViewModel> {
        override fun invoke(scope: Scope, params: ParametersHolder): FirmwareViewModel {
            // Like every body here, this constructs a new object on each call; any reuse comes
            // from how Koin registers the definition.
            return FirmwareViewModel(scope.get(), scope.get())
        }
    }
}

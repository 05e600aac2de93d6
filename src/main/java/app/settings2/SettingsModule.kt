package app.settings2

import androidx.room.Room
import app.equalizer.EqProfileRepository
import app.equalizer.EqProfileRepository2
import app.equalizer.EqViewModel
import app.equalizer.SpeakerStoreHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import session.storage.SessionStore
import com.dravovex.connect.db.KefDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import qa.toggles.FeatureTogglesViewModel
import qa.toggles.ToggleStore
import app.bluetooth.ui.PreferencesViewModel
import app.events.EventQueue
import app.flow.SpeakerBinding
import app.speaker.VolumeSettings
import app.settings5.VolumeDisplaySettingsViewModel
import app.library.PlaybackViewModel

/**
 * The app's database with its DAOs, and what the settings screens share.
 */
object SettingsModule {
    val module: Module = module {
        /**
         * No migration path is registered, so Room drops and recreates the tables on a schema
         * change; every local row in this database is lost on that upgrade.
         */
        single {
            Room.databaseBuilder(androidContext(), KefDatabase::class.java, "kef-database")
                .fallbackToDestructiveMigration()
                .build()
        }
        single { get<KefDatabase>().getSpeedTestDao() }
        single { get<KefDatabase>().getEqProfileDao() }
        single { EqProfileRepository2(get(), get(), get(), CoroutineScope(Dispatchers.IO)) }
        single {
            EqProfileRepository(get(), get(), get(), SpeakerStoreHolder(SessionStore(get(named("app_user_session_shared_preferences")))))
        }
        viewModel { EqViewModel(get()) }

        single { ToggleStore(androidApplication()) }
        viewModel { FeatureTogglesViewModel(get()) }
        viewModel { PreferencesViewModel(get()) }
        viewModel { RemoteStorageSync(get(), get()) }
        viewModel { VolumeDisplaySettingsViewModel(get(), get(), SpeakerBinding(get())) }
        viewModel { PlaybackViewModel(get(), get(), get(), get()) }
        viewModel { app.lists.EmptyListItem() }

        // The connected speaker's volume settings, with their own event queue.
        scope(named("scope_speaker_session")) {
            scoped { VolumeSettings(get(), EventQueue(get())) }
        }
    }
}

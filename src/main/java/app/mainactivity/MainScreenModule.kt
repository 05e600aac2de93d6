package app.mainactivity

import app.flow.SourceSwitcher
import app.flow.SourceViewModel
import app.flow.SpeakerBinding
import app.home.HomeConfigRepository
import app.home.HomeEditState
import app.home.SpeakerRepository
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import app.registration.RegistrationPromptUpdater
import com.dravovex.connect.db.KefDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.storage.SessionStore

/**
 * What the main screen, its tabs and its prompts share.
 */
object MainScreenModule {
    val module: Module = module {
        // The prompt's answer is kept in the default preferences, so it outlives the session.
        single { RegistrationPromptUpdater(SessionStore(get(named("default_shared_prefs")))) }
        single { get<KefDatabase>().getHomeScreenDao() }
        single { AccountRemoteStorage(get()) }
        single { HomeConfigRepository(get(), get(), get(), get()) }
        single { SpeakerRepository(get(), get()) }
        single { HomeEditState(get(), get()) }
        viewModel { SourceViewModel(get(), SpeakerBinding(get())) }

        // The remote tab's source switch belongs to one connected speaker.
        scope(named("scope_speaker_session")) {
            scoped { SourceSwitcher(get()) }
        }
    }
}

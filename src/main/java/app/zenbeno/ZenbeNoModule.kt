/*
 * Registers the preference screen's view model with Koin.
 */
package app.zenbeno

import app.flow.SpeakerBinding
import app.hints.HintRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.storage.SettingsStore

/** The speaker preferences screen's view model. */
object ZenbeNoModule {
    val module: Module = module {
        // Koin resolves the two leading arguments by type; the store reads the shared preferences
        // registered as "default_shared_prefs".
        viewModel { StandbyViewModel(get(), get(), SettingsStore(get(named("default_shared_prefs"))), HintRepository(get()), SpeakerBinding(get())) }
    }
}

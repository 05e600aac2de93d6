/*
 * Registers with Koin the Chromecast screens' helpers as two app-wide singletons and their view
 * models, each built per owner from injected dependencies.
 */
package app.chromecast.setup

import android.content.Context
import app.debug.DebugMenu
import app.navigation.GoogleHomeLauncher
import app.speaker5.CacheKeys
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Chromecast activation wizard's and its settings screen's view models and helpers. */
object ChromecastModule {
    val module: Module = module {
        single { GoogleHomeLauncher() }
        single { DebugMenu() }
        viewModel { ShareUsageViewModel2(get()) }
        viewModel { ShareUsageViewModel(get(), get()) }
        viewModel {
            // The CacheKeys given here read and write the private preferences file named below;
            // renaming it would leave values stored under the old name unread.
            SpeakerMetaInfoSaver(
                get(),
                get(),
                CacheKeys(androidContext().getSharedPreferences("speaker_meta_info_storage_prefs", Context.MODE_PRIVATE), get())
            )
        }
    }
}

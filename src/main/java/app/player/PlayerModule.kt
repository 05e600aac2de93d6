package app.player

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import playqueue.PlayQueueManager
import playqueue.SpeakerEditSession

/**
 * The player and play queue of one connected speaker, and the WorkManager that runs the queue's
 * requests in order.
 */
object PlayerModule {
    val module: Module = module {
        single { WorkManager.getInstance(androidContext()) }
        viewModel { SpeakerEditSession(get()) }
        scope(named("scope_speaker_session")) {
            scoped { PlaybackStateRepository(get(), get()) }
            scoped { PlayQueueManager(get(), get(), get()) }
            scoped { PlaybackController(get(), get(), get()) }
        }
    }
}

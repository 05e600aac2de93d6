package app.speaker5

import android.content.Context
import app.api.ApiClient
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.core.GroupingRepository
import app.device.DeviceSchedule
import app.di.ApiLogger
import app.events.ApiContext
import app.events.EventQueue
import app.profile.Account2
import app.session.event.DeviceEvent
import app.session.event.SessionEventPublisher
import app.session.event.SessionState
import app.session.event.SessionTrackerPrefsStore
import app.session2.Logger2
import app.session2.SessionManager
import app.speaker.SpeakerSettings
import app.ui4.DeviceStateHolder
import control.SpeakerController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import remote.SpeakerGroupApi
import timber.log.Timber
import update.UpdateManager
import kotlin.coroutines.CoroutineContext

/**
 * The speaker connection: the app-wide holder of the active connection, each signed-in user's
 * DeviceManager with the tracker of that user's speakers, and what one connected speaker's scope
 * offers.
 */
object ConnectionModule {
    val module: Module = module {
        single { ApiClientFactory(get(), ApiLogger) } bind NetworkProfile::class
        single { UpdateManager() }
        // Two files, so clearing the cached meta data leaves the remembered speakers intact.
        single {
            SpeakerStorage(
                androidContext().getSharedPreferences("speaker_storage_prefs", Context.MODE_PRIVATE),
                get(),
                CacheKeys(androidContext().getSharedPreferences("speaker_meta_info_storage_prefs", Context.MODE_PRIVATE), get()),
            )
        }
        single { DeviceStateHolder(get(), get()) }

        // Each signed-in user has their own speakers: tracker records are kept per account.
        scope(named("scope_app_user_session")) {
            scoped(named("di_name_speaker_session_tracker")) {
                SessionManager(
                    SessionTrackerPrefsStore(
                        androidContext().getSharedPreferences("SessionTrackerSharedPrefs", Context.MODE_PRIVATE),
                        get<Account2>().uid,
                    ),
                    DeviceEvent.transitions,
                    setOf(SessionState.FORGOTTEN),
                    TimberTrackerLogger,
                    "SpeakerSessionTracker",
                )
            }
            scoped { SessionEventPublisher() }
            scoped {
                DeviceManager(
                    androidApplication(), get(), get(), get(), get(named("di_name_speaker_session_tracker")), get(),
                    get(), get(), get(),
                )
            }
        }

        // One connected speaker: its client, model and firmware are declared by DeviceManager.
        scope(named("scope_speaker_session")) {
            scoped<CoroutineContext>(named("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME")) { SupervisorJob() + Dispatchers.Default }
            scoped { EventQueue(get()) } bind ApiContext::class
            scoped { RowsCache(get(), get()) }
            scoped { SpeakerSettings(get(), get(), get(named("SPEAKER_WIDE_COROUTINE_CONTEXT_NAME"))) }
            scoped { DeviceSchedule(get(), get()) }
            scoped { SpeakerController(get()) }
            scoped { SpeakerGroupApi(get()) }
            scoped { GroupingRepository(get(), get(), get(), get()) }
        }
    }
}

/** Speaker tracker log lines go to Timber under the tracker's tag. */
private object TimberTrackerLogger : Logger2 {
    override fun logDebug(tag: String, message: String) = Timber.tag(tag).d(message)
    override fun logInfo(tag: String, message: String) = Timber.tag(tag).i(message)
    override fun logError(tag: String, message: String) = Timber.tag(tag).e(message)
}

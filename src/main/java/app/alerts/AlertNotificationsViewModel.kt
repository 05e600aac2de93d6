/*
 * Shows the notifications of the active speaker session and sends notification actions from the
 * event bus to that session's repository. The session flow becomes an optional repository, shared
 * eagerly with one replayed value, so the notification stream and the action handler both read the
 * latest session. The instance registers with the default EventBus when built and unregisters in
 * onCleared, and the subscriber method runs on the main thread.
 */
package app.alerts

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.speaker5.AsApi
import app.notifications.NotificationRepository
import app.notifications2.NotificationAction
import app.ui4.BaseViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import timber.log.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Optional

class AlertNotificationsViewModel(sessionManager: SessionManager) :
    BaseViewModel() {
    /**
     * Empty when the session is not an AsApi or has no connection, scope or repository. Because
     * sharing is eager, the latest value is already cached when an action arrives.
     */
    private val pendingAlerts: SharedFlow<Optional<NotificationRepository>> =
        sessionManager.activeSessionStateFlow.map { session ->
            Optional.ofNullable((session as? AsApi)?.speakerConnection?.activeScope?.get<NotificationRepository>())
        }.shareIn(
            viewModelScope,
            SharingStarted.Eagerly,
            1
        )

    /**
     * flatMapLatest drops the notifications of an outdated speaker. A value is emitted only after
     * 500 ms with no newer one. WhileSubscribed(5000) keeps upstream alive for 5 s after the last
     * subscriber leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    private val sharedAlerts =
        pendingAlerts.flatMapLatest { optionalNotificationRepository: Optional<NotificationRepository> ->
            optionalNotificationRepository.orElse(null)?.let(CONNECTION_ID_SELECTOR) ?: flowOf(emptyList())
        }.debounce(
            500L
        ).shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            1
        )

    /**
     * Every caller gets this same shared instance, so all collectors share one upstream chain and
     * one debounce timer.
     */
    fun notifications() = sharedAlerts


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notificationsActionPerformed(alertNotificationsAction: NotificationAction) {
        Timber.i("Notification Actiob " + alertNotificationsAction)

        // A coroutine is needed because first() suspends, and the handler runs on the main thread.
        viewModelScope.launch {
            val optionalNotificationRepository: Optional<NotificationRepository>? =
                pendingAlerts.first()
            val speaker = optionalNotificationRepository?.orElse(null)
            // For an empty Optional the action is logged and dropped, with no retry.
            if (speaker == null) {
                Timber.e("No speaker connection for action: %s", alertNotificationsAction)
            } else {
                val execute = speaker.sendAction(alertNotificationsAction)
                Timber.d("Notification action execution result %s", execute)
            }
        }
    }

    init {
        // This must be paired with the unregister in onCleared, or the bus keeps a reference to a
        // cleared view model.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

}

/*
 * Exposes the speaker's notifications as a shared flow and sends the actions the user picks back
 * to the API. The notifications-path subscription, combined with lastFetchTime, maps every
 * emission to a full refetch. A refetch reads the rows under the notifications path, then fetches
 * each row's own path and builds a SpeakerNotification from it. A successful sendAction bumps
 * lastFetchTime, which forces one more refetch so answered notifications drop out.
 */
package app.notifications

import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.SubscribeType
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isCancelButton
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import app.api.ApiClient
import app.events.ApiContext
import app.events.EventQueue as ApiContextImpl
import app.firmware2.combineToPair
import app.logging.Logger
import app.notifications2.NotificationAction
import app.notifications2.SpeakerNotification
import app.result2.get as getOrNull
import app.result2.Result
import app.result2.map
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

class NotificationRepository(
    private val client: ApiClient,
    apiContext: ApiContext,
) {
    /**
     * Starts at construction time. Only sendAction writes it, and a StateFlow emits only when the
     * value differs, so two sends in the same millisecond trigger a single refetch.
     */
    private val lastFetchTime = MutableStateFlow(System.currentTimeMillis())

    val notifications: SharedFlow<List<SpeakerNotification>>

    init {
        // Throws ClassCastException unless the ApiContext given is an EventQueue.
        val eventContext = apiContext as ApiContextImpl
        notifications = eventContext
            .subscribe(
                subscription = ApiEventSubscribe(
                    path = ApiPath.notifications,
                    type = SubscribeType.rows
                )
            )
            .combineToPair(lastFetchTime)
            .map { fetchNotifications() }
            // Emit the current notifications once before any event arrives
            .onStart { emit(fetchNotifications()) }
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(5000), 1)
        eventContext.startJobs()
    }

    /**
     * A failed fetch or missing rows yields an empty list, the same as having no notifications.
     * Each row costs one more getRows call, made in turn.
     */
    private suspend fun fetchNotifications(): List<SpeakerNotification> {
        val notificationBrowser = client.getRows(
            path = ApiPath.notifications
        ).getOrNull() ?: return emptyList()

        val rows = notificationBrowser.rows ?: return emptyList()
        return rows.mapNotNull { toNotification(it) }
    }

    /**
     * The request runs on the client's dispatcher. On success the reply is logged and
     * lastFetchTime is bumped so subscribers get a refetched list.
     */
    suspend fun sendAction(action: NotificationAction): Result<Unit, Throwable> {
        val apiPath = ApiPath(action.path)
        return withContext(client.dispatcher) {
            client.request(
                ApiActionReply::class.java, apiPath,
                true
            )
        }.map {
            Logger.i("NotificationAction response result [%s]", it)
            lastFetchTime.value = System.currentTimeMillis()
        }
    }

    /**
     * Returns null when the row has no path, when its fetch fails, or when the fetched content has
     * no roles or no rows.
     */
    suspend fun toNotification(roles: ApiRoles): SpeakerNotification? {
        if (roles.path == null) {
            Logger.w("Notification item without path %s", roles)
            return null
        }

        val notificationBrowser = client.getRows(
            path = roles.path!!
        ).getOrNull()

        // A failed fetch leaves notificationBrowser null, which makes the first test true and
        // skips reading rows.
        if (notificationBrowser?.roles == null || notificationBrowser.rows.isEmpty()) {
            Logger.w("Failed to get Notification content no roles or rows %s", notificationBrowser)
            return null
        }

        // For an id raw of "abc" and a timestamp of 1700 this gives "abc 1700"; a null id gives
        // "null 1700".
        val notificationId = "${notificationBrowser.roles?.id?.raw} ${notificationBrowser.roles!!.timestamp}"
        val notificationTitle: String? = notificationBrowser.roles!!.title

        var notificationMessage: String? = null
        var positiveAction: NotificationAction? = null
        var negativeAction: NotificationAction? = null
        var neutralAction: NotificationAction? = null

        // Rows are sorted in order. A row whose path contains "text" sets the message, and the
        // last such row wins. Action rows fill the button slots, and any other row is logged and
        // skipped.
        notificationBrowser.rows.forEach { localRoles ->
            if (localRoles.path?.path?.contains("text") == true) {
                notificationMessage = localRoles.title
                return@forEach
            }

            if (localRoles.type == ApiRolesType.action) {
                // A cancel row always takes the negative slot, replacing any earlier one. If it
                // lacks a path or title, the slot becomes null again.
                if (localRoles.id.isCancelButton) {
                    negativeAction = localRoles.takeIf { it.path != null && it.title != null }?.let {
                        NotificationAction(path = it.path!!.path, buttonTitle = it.title!!, notificationId = notificationId)
                    }

                    if (negativeAction == null) {
                        Logger.w("Failed to construct Negative action for Notification [%s]", localRoles)
                    }
                }
                else if (positiveAction == null) {
                    positiveAction = localRoles.takeIf { it.path != null && it.title != null }?.let {
                        NotificationAction(path = it.path!!.path, buttonTitle = it.title!!, notificationId = notificationId)
                    }

                    if (positiveAction == null) {
                        Logger.w("Failed to construct Positive action for Notification [%s]", localRoles)
                    }
                }
                else if (neutralAction == null) {
                    neutralAction = localRoles.takeIf { it.path != null && it.title != null }?.let {
                        NotificationAction(path = it.path!!.path, buttonTitle = it.title!!, notificationId = notificationId)
                    }

                    if (neutralAction == null) {
                        Logger.w("Failed to construct Neutral action for Notification [%s]", localRoles)
                    }
                }
                else {
                    Logger.w("Failed to transform item into Notification Action [%s]", localRoles)
                }
            }
            else {
                Logger.w("Failed to transform item into part of Notification [%s]", localRoles)
            }
        }

        // Built even when the message and all three actions are null.
        return SpeakerNotification(
            id = notificationId,
            title = notificationTitle,
            message = notificationMessage,
            positiveAction = positiveAction,
            negativeAction = negativeAction,
            neutralAction = neutralAction
        )
    }
}

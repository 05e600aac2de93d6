/*
 * Picks the notifications flow that AlertNotificationsViewModel switches to for each repository.
 */
package app.alerts

import app.notifications.NotificationRepository

val CONNECTION_ID_SELECTOR = { repo: NotificationRepository ->
    repo.notifications
}

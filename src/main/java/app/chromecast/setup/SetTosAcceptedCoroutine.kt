/*
 * Suspends until the share-usage flow emits once, then stores the negated value as TOS acceptance.
 * Null changes nothing.
 */
package app.chromecast.setup

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun setTosAcceptedCoroutine(fragment: ChromecastActivationStateFragment) {
    val accepted = fragment.viewModel.shareUsageState.map { it }.first()
    accepted?.let {
        val allow = !it
        fragment.viewModel.setTosAccepted(allow)
    }
}

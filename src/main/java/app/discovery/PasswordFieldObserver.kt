/*
 * Streams the password field's text into a producer scope. A text watcher forwards edits, an empty
 * string is sent first, and the watcher is removed once the channel closes.
 */
package app.discovery

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class PasswordFieldObserver(
    private val fragment: ManualSpeakerOnboardingFragment
) {

    suspend fun observe(scope: ProducerScope<String>) = run {
        val watcher = InputTextWatcher(scope, 0)

        val passwordInput = fragment.binding!!.stepOne.secondView.passwordInput
        passwordInput.addTextChangedListener(watcher)

        // Start with an empty input value
        scope.trySend("")
        scope.awaitClose { passwordInput.removeTextChangedListener(watcher) }
    }
}

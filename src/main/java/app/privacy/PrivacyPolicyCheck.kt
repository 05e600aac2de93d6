package app.privacy

import androidx.lifecycle.viewModelScope
import cg.PolicyAccepted
import cg.PolicyFailed
import cg.PolicyLoading
import kotlinx.coroutines.launch

/**
 * The account's consent lapses when a newer privacy policy is published; the main screen then
 * hears of it on [SourceViewModel.commandChannel] and shows the update prompt. An account that
 * holds no consent at all is left alone.
 */
suspend fun SourceViewModel.performPrivacyCheckSuspend() {
    if (repository.checkRemoteStorage()) {
        commandChannel.emit(Unit)
    }
}

/**
 * Stores the user's acceptance in the account. The prompt follows the progress on
 * [SourceViewModel.eventChannel].
 */
fun SourceViewModel.acceptPrivacyPolicy() {
    viewModelScope.launch {
        eventChannel.emit(PolicyLoading)
        try {
            store.acceptPrivacyPolicy(true)
        } catch (e: Exception) {
            eventChannel.emit(PolicyFailed(e))
            return@launch
        }
        eventChannel.emit(PolicyAccepted)
    }
}

package app.chromecast.setup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Writes the Chromecast activation flag to the connected speaker, if there is one. */
fun ShareUsageViewModel2.setChromecastActivated(activated: Boolean) {
  // If no speaker state is present yet, nothing is written.
  viewModelScope.launch {
    activationState.value?.emit(activated)
  }
}

/**
 * Applies each emission of the usage-sharing screen's state to both of its buttons, so that they
 * always share the same enabled state.
 */
class ShareUsageCollector(private val fragment: ShareUsageWithGoogleFragment) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        fragment.binding.shareButton.isEnabled = enabled
        fragment.binding.notShareButton.isEnabled = enabled
    }
}

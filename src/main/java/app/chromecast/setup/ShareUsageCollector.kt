package app.chromecast.setup

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Writes the Chromecast activation flag to the connected speaker, if there is one. */
fun ShareUsageViewModel.setChromecastActivated(activated: Boolean) {
  // If no speaker state is present yet, nothing is written.
  viewModelScope.launch {
    activationState.value?.emit(activated)
  }
}

/*
 * Exposes the browser menu entries for the Spotify panel. Every firmware state maps to an empty
 * list, which is shared lazily and replays the latest value to new collectors.
 */
package app.ui.browser

import androidx.lifecycle.viewModelScope
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import app.app.browser.MediaEntry

class SpotifyViewModel(deviceStateHolder: DeviceStateHolder) : BaseViewModel() {

    val items = deviceStateHolder.firmwareFlow
        .map { state ->
            emptyList<MediaEntry<*>>()
        }.shareIn(viewModelScope, SharingStarted.Lazily, 1)
}

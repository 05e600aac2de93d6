/*
 * Returns a suspend block that, when run, reports the given cable mode through the view model's
 * settingsRemote.
 */
package app.zenbeno

import com.dravovex.streamunlimitedapi.settings.model.CableMode
import kotlinx.coroutines.CoroutineScope

internal fun StandbyViewModel.updateCableMode(cableMode: CableMode): suspend CoroutineScope.() -> Unit = {
    settingsRemote.reportSettings(cableMode = cableMode)
}

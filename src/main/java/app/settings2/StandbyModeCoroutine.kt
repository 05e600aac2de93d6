package app.settings2

import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import databinding.SettingsFeatureHost

/**
 * Runs [action] for [mode], switching the host's client view state off before and back on afterwards.
 */
class StandbyModeCoroutine(
    private val host: SettingsFeatureHost,
    private val action: suspend (ApiStandbyMode) -> Unit,
    private val mode: ApiStandbyMode,
) {

    suspend fun run() {
        // The second setBusy call runs whether or not action throws, so the client is set back to true.
        NetworkSync.setBusy(host.client(), false)
        try {
            action(mode)
        } finally {
            NetworkSync.setBusy(host.client(), true)
        }
    }
}

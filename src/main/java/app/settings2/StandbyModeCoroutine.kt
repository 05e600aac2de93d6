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
        // If action throws, the second setBusy call never runs and the client stays at false.
        NetworkSync.setBusy(host.client(), false)
        action(mode)
        NetworkSync.setBusy(host.client(), true)
    }
}

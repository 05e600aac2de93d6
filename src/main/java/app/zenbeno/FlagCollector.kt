package app.zenbeno

import app.settings2.ApiSettingsController

/**
 * Sets autoSwitchToTv to the flag captured at construction whenever it is invoked with a
 * controller.
 */
internal class FlagCollector(private val flag: Boolean) : suspend (ApiSettingsController) -> Unit {
    override suspend fun invoke(flow: ApiSettingsController) {
        flow.autoSwitchToTv.set(flag)
    }
}

package app.zenbeno

import app.result2.Ok
import app.settings2.ApiSettingsController

class StandbyStateUpdater(
  private val enabled: Boolean
) : SettingUpdater {
  /**
   * Runs with the controller as receiver and writes enabled wrapped in Ok.
   */
  override suspend fun ApiSettingsController.update() {
    usbCharging.set(Ok(enabled))
  }
}

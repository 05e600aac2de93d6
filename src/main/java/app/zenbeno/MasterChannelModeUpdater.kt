package app.zenbeno

import app.settings2.ApiSettingsController
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

class MasterChannelModeUpdater(
  private val mode: MasterChannelMode
) : SettingUpdater {
  /**
   * Runs with the controller as receiver and writes the mode held here.
   */
  override suspend fun ApiSettingsController.update() {
    masterChannel.set(mode)
  }
}

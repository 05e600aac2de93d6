package app.zenbeno

import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import app.settings2.ApiSettingsController

class SetStandby20MinutesJob {

  /**
   * Always requests the 20-minute mode, whatever the current mode is.
   */
  suspend fun run(session: ApiSettingsController) {
    session.setStandbyMode(ApiStandbyMode.standby_20mins)
  }

}

/*
 * Sets the speaker's standby mode to 20 minutes; onStandbyModeReminderConfirmed runs it through
 * launchOnDevice.
 */
package app.zenbeno

import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import app.speaker.SpeakerSettings

class SetStandby20MinutesJob {

  suspend fun run(session: SpeakerSettings) {
    session.setStandbyMode(ApiStandbyMode.standby_20mins)
  }

}

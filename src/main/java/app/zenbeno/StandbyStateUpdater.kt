/*
 * When update runs, writes the enabled flag given at construction into usbCharging.
 */
package app.zenbeno

import app.result2.Ok
import app.speaker.SpeakerSettings

class StandbyStateUpdater(
  private val enabled: Boolean
) : SettingUpdater {
  override suspend fun SpeakerSettings.update() {
    usbCharging.setValue(enabled)
  }
}

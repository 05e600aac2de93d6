/*
 * Writes the CableMode given at construction into the speaker's cableMode setting when update
 * runs.
 */
package app.zenbeno

import app.speaker.SpeakerSettings
import com.dravovex.streamunlimitedapi.settings.model.CableMode

class CableModeUpdater(
  private val mode: CableMode
) : SettingUpdater {
  override suspend fun SpeakerSettings.update() {
    cableMode.setValue(mode)
  }
}

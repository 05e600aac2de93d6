/*
 * Writes the MasterChannelMode given at construction into the speaker's masterChannelMode setting
 * when update runs.
 */
package app.zenbeno

import app.speaker.SpeakerSettings
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

class MasterChannelModeUpdater(
  private val mode: MasterChannelMode
) : SettingUpdater {
  override suspend fun SpeakerSettings.update() {
    masterChannelMode.setValue(mode)
  }
}

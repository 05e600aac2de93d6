/*
 * Sets the speaker's second wake-up source to the new choice, and skips the call when it equals
 * the old one.
 */
package app.zenbeno

import app.speaker.SpeakerSettings
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource

class WakeUpSourceChangeJob(private val newSource: ApiWakeUpSource, private val oldSource: ApiWakeUpSource) {

  suspend fun run(session: SpeakerSettings) {
    if (newSource != oldSource) {
      session.setSecondWakeUpSource(newSource)
    }
  }

}

/*
 * Same shape as the primary update, but isChecked goes into subwooferForceOnKW1.
 */
package app.zenbeno

import app.result2.Ok
import app.speaker.SpeakerSettings

internal fun updateSecondarySetting(isChecked: Boolean): suspend SpeakerSettings.() -> Unit = {
    subwooferForceOnKW1.setValue(isChecked)
}

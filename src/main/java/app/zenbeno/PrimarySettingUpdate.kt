/*
 * Returns a SpeakerSettings receiver block that writes isChecked into subwooferForceOn.
 */
package app.zenbeno

import app.result2.Ok
import app.speaker.SpeakerSettings

internal fun updatePrimarySetting(isChecked: Boolean): suspend SpeakerSettings.() -> Unit = {
    subwooferForceOn.setValue(isChecked)
}

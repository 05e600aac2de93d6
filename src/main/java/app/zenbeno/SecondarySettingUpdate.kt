package app.zenbeno

import app.result2.Ok
import app.settings2.ApiSettingsController

/**
 * Only builds the block; nothing is written until a controller runs it.
 */
internal fun updateSecondarySetting(isChecked: Boolean): suspend ApiSettingsController.() -> Unit = {
    subwooferForceOnKw1.set(Ok(isChecked))
}

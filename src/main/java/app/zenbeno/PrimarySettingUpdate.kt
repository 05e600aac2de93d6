package app.zenbeno

import app.result2.Ok
import app.settings2.ApiSettingsController

/**
 * Only builds the block; nothing is written until a controller runs it.
 */
internal fun updatePrimarySetting(isChecked: Boolean): suspend ApiSettingsController.() -> Unit = {
    subwooferForceOn.set(Ok(isChecked))
}

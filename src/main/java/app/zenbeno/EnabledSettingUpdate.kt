/*
 * Returns a suspend block that reports the enabled flag through settingsRemote.
 */
package app.zenbeno

import kotlinx.coroutines.CoroutineScope

internal fun StandbyViewModel.updateEnabledSetting(isChecked: Boolean): suspend CoroutineScope.() -> Unit = {
    settingsRemote.reportSettings(enabled = isChecked)
}

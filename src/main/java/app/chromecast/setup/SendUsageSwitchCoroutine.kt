/*
 * Syncs the usage switch with a nullable preference. Null disables the switch and leaves it
 * unchecked-state untouched.
 */
package app.chromecast.setup

import app.crashreport.setCheckedWithListener
import app.settings2.CheckedChangeListener

suspend fun sendUsageSwitchCoroutine(
    sendUsage: Boolean?,
    fragment: ChromecastActivationStateFragment,
    onCheckedChange: Function2<Any?, Any?, Any?>
) {
    fragment.binding.sendDeviceUsageToGoogle.isEnabled = sendUsage != null
    sendUsage?.let {
        // The change callback is wrapped in a listener so that later user toggles still reach it.
        fragment.binding.sendDeviceUsageToGoogle.setCheckedWithListener(
            it,
            CheckedChangeListener(onCheckedChange, 7)
        )
    }
}

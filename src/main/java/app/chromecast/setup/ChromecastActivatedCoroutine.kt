/*
 * Mirrors a nullable activation flag onto the fragment's views. Null means unknown: the
 * activation-required notice stays visible, and both saving and the usage switch are disabled.
 */
package app.chromecast.setup

import androidx.core.view.isVisible

suspend fun chromecastActivatedCoroutine(activated: Boolean?, fragment: ChromecastActivationStateFragment) {
    fragment.binding.chromecastActivated.isVisible = activated == true
    fragment.binding.chromecastActivationRequired.isVisible = activated != true
    fragment.binding.saveButton.isEnabled = activated != null
    fragment.binding.sendDeviceUsageToGoogle.isEnabled = activated != null
}

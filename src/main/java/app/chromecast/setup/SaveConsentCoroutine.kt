/*
 * Forwards the usage switch value to the view model. OnboardingCallback case 0 launches it.
 */
package app.chromecast.setup

suspend fun saveConsentCoroutine(fragment: ChromecastActivationStateFragment, checked: Boolean) {
    fragment.viewModel.setSendDeviceUsageToGoogle(checked)
}

/*
 * Decides whether to offer the Chromecast activation dialog for a speaker. It shows it only for a
 * signed-in, non-guest user with no stored flag for this user and speaker, on a speaker whose
 * model and firmware support Cast, with the toggle active, Cast reported off and a wired network;
 * every other case returns early.
 */
package app.brarivia

import androidx.fragment.app.DialogFragment
import app.nortevia.DeviceFeature
import app.network.NetworkSectionFactory
import app.network.WiredConnection
import app.settings2.DialogHost
import app.settings2.settingsScreen
import app.speaker5.CacheKeys
import app.speaker5.SpeakerDevice
import app.util.isFeatureSupported
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import qa.toggles.FeatureToggle
import toggles.FeatureToggles

suspend fun BrariViaViewModel.showChromecastActivationIfNeeded(
    navigator: DialogHost,
    speaker: SpeakerDevice
) {
    val user = accountManager.getCurrentUser() ?: return

    if (user.isGuest) return

    val userId = user.uid
    val deviceId = speaker.deviceId

    val showedKey = CacheKeys.castKey(userId, deviceId)

    // A missing flag reads as false, so the dialog is not skipped.
    if (onboardingPrefs.preferences.getBoolean(showedKey, false)) return

    val isCastCapable = isFeatureSupported(
        feature = DeviceFeature.GOOGLE_CAST20,
        model = speaker.model,
        firmware = speaker.firmwareVersion
    )
    val isCastSupported = isCastCapable && FeatureToggles.isActiveMode(FeatureToggles.state(FeatureToggle.CHROMECAST_ACTIVATION))

    if (!isCastSupported) return

    // Waits for the first non-null map of speaker APIs; if it has no entry for this speaker,
    // nothing is shown.
    val analytics = accountManager.speakerApis
        .filterNotNull()
        .map { apis -> apis[speaker.deviceId] }
        .distinctUntilChanged()
        .first() ?: return

    val isCastEnabled = analytics.isCastEnabled.waitValue()
    val isWiredNetwork = analytics.networkInfo.preloadValue()?.let { NetworkSectionFactory.createNetworkSection(it).connection } == WiredConnection

    // A null Cast state (unknown) shows nothing, and so does network info that has not loaded yet.
    if (isCastEnabled == false && isWiredNetwork) {
        // If the screen cannot be built as a DialogFragment, the function returns without showing
        // anything.
        navigator.addFragmentIfMissing(
            fragment = settingsScreen("app.chromecast.setup.ChromecastActivationDialogFragment") as? DialogFragment ?: return,
            tag = "ChromecastActivationDialogFragment"
        )
    }
}

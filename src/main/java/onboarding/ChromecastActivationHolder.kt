/*
 * Hosts the Chromecast activation steps as child fragments in fragmentContainer and starts with
 * the privacy screen. Each PlaybackControls callback maps to a step: cancel shows the
 * activate-later screen, reset the share-usage screen, and hide the completed screen. start sends
 * the onboarding host straight to its finish screen. stop gives two ChromecastActionRunnables to
 * onServiceInfoDispose and invokes the function it returns.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.chromecast.setup.ChromecastActivationCompletedFragment
import app.chromecast.setup.GooglePrivacyFragment
import app.chromecast.setup.PlaybackControls
import app.chromecast.setup.ShareUsageBaseFragment
import app.chromecast.setup.ShareUsageWithGoogleFragment
import app.common.ServiceHandle
import app.common.Toaster
import app.compose2.homeAppLauncher as onServiceInfoDispose
import org.koin.android.ext.android.inject as dependencyProvider
import app.onboarding2.OnboardingFinishFragment
import app.onboarding4.OnboardingBaseFragment
import com.dravovex.connect.R

class ChromecastActivationHolder : OnboardingBaseFragment(), PlaybackControls {

    /**
     * Both are injected lazily through Koin. ChromecastActionRunnable reads toastProvider.
     */
    val statusProvider by dependencyProvider<ServiceHandle>()
    val toastProvider by dependencyProvider<Toaster>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chromecast_activation_holder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The privacy screen is added only on a fresh start or when no restored child exists. This
        // keeps a restored step from getting a duplicate placed on top of it.
        if (savedInstanceState == null || childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            showFragment(GooglePrivacyFragment(), "GooglePrivacyAndTermsFragment")
        }
    }

    override fun cancel() {
        showFragment(ActivateChromecastLaterFragment(), "ActivateChromecastLaterFragment")
    }

    override fun start() {
        getOnboardingHost()?.showFragment(OnboardingFinishFragment(), "BluetoothOnboardingFinishFragment")
    }

    override fun reset() {
        showFragment(ShareUsageWithGoogleFragment(), "ShareUsageWithGoogleFragment")
    }

    override fun hide() {
        showFragment(ChromecastActivationCompletedFragment(), "ChromecastActivationCompletedFragment")
    }

    override fun stop() {
        // onServiceInfoDispose decides which runnable runs. The disable one shows a toast and the
        // enable one advances to the finish screen.
        onServiceInfoDispose(
            requireContext(),
            statusProvider,
            ChromecastActionRunnable(this, ACTION_DISABLE),
            ChromecastActionRunnable(this, ACTION_ENABLE)
        ).invoke()
    }

    fun showFragment(fragment: ShareUsageBaseFragment, tag: String) {
        // add, not replace, so earlier steps stay in the container underneath. With allowStateLoss
        // false, committing after the state has been saved throws.
        childFragmentManager.commit(allowStateLoss = false) {
            add(R.id.fragmentContainer, fragment, tag)
        }
    }

    companion object {
        /**
         * Only the difference between ACTION_DISABLE and any other value matters in
         * ChromecastActionRunnable.
         */
        const val ACTION_DISABLE = 0
        const val ACTION_ENABLE = 1
    }
}

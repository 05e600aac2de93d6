/*
 * Hosts the Chromecast activation onboarding as a non-cancelable dialog that stacks its steps as
 * child fragments in one container. It starts with the privacy step and moves on through the
 * PlaybackControls callbacks: reset adds the usage-sharing step, hide adds the completed step,
 * stop launches the home app, and start or cancel dismiss the dialog. Both dependencies come from
 * Koin.
 */
package app.chromecast.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import app.common.ServiceHandle
import app.common.Toaster
import app.compose2.homeAppLauncher
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import org.koin.android.ext.android.get

class ChromecastActivationDialogFragment : ThemedFragment(), PlaybackControls {
    /**
     * Both dependencies are resolved on first access under a lock.
     */
    val activationStateFlow: ServiceHandle by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { get<ServiceHandle>() }
    /**
     * Read by ChromecastClickAction to show its toast.
     */
    val toastHelper: Toaster by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { get<Toaster>() }

    override fun getTheme(): Int {
        return R.style.UserOnboardingDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches can't close the dialog, so only the callbacks below
        // dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chromecast_activation_holder, container, false)
    }

    override fun start() {
        dismiss()
    }

    override fun cancel() {
        dismiss()
    }

    override fun stop() {
        // homeAppLauncher returns a function that is invoked at once. Action 0 shows the disabled
        // toast and action 1 dismisses.
        homeAppLauncher(
            requireActivity(),
            activationStateFlow,
            ChromecastClickAction(this, 0),
            ChromecastClickAction(this, 1),
        )()
    }

    override fun reset() {
        replaceFragment(ShareUsageWithGoogleFragment(), "ShareUsageWithGoogleFragment")
    }

    override fun hide() {
        replaceFragment(
            ChromecastActivationCompletedFragment(),
            "ChromecastActivationCompletedFragment"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the first step on fresh creation, or after a restore that left the container empty,
        // so a restored child step is not duplicated.
        if (savedInstanceState == null || childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            replaceFragment(GooglePrivacyFragment(), "GooglePrivacyAndTermsFragment")
        }
    }

    fun replaceFragment(fragment: ShareUsageBaseFragment, tag: String) {
        childFragmentManager.commit {
            // Uses add rather than replace, so earlier steps remain in the container under the new
            // one.
            add(R.id.fragmentContainer, fragment, tag)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

/*
 * Builds the final onboarding screen from its view binding and wires two buttons. Finishing hands
 * navigation to the onboarding host. Contacting support opens the support dialog for the current
 * user of the injected SessionManager.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auth.SessionManager
import app.collections.util.AppHelpers
import com.dravovex.connect.utils.setClickAction
import app.onboarding4.OnboardingBaseFragment
import app.ui.binding.FragmentOnboardingFinishBinding
import com.dravovex.connect.R
import org.koin.android.ext.android.inject

/**
 * Last onboarding screen: lets the user finish the onboarding or contact support.
 */
class OnboardingFinishFragment : OnboardingBaseFragment() {

    /**
     * Resolved lazily through Koin on first access, which is a click on the support button.
     */
    private val connectionLazy: SessionManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnboardingFinishBinding.inflate(inflater, container, false)

        // Leaves the toolbar of this last screen with no navigation icon.
        binding.toolbar.navigationIcon = null
        binding.success.finishOnboardingButton.setClickAction {
            val onboardingHost = getOnboardingHost()
            // With no onboarding host attached, the click does nothing.
            if (onboardingHost != null) {
                onboardingHost.navigateAfterOnboarding()
            }
        }
        binding.bluetoothSuccessContactSupportButton.setClickAction {
            // Unlike the view model's showScreen, this passes R.id.fragmentContainer as the
            // container id and the manual-onboarding title as the message.
            AppHelpers.showSupportDialogDefaults(
                requireContext(),
                connectionLazy.getCurrentUser(),
                parentFragmentManager,
                R.id.fragmentContainer,
                getString(R.string.manual_onboarding_screen_title),
                true
            )
        }
        return binding.root
    }

    companion object {
        val ACTION_DISMISS = 0
    }
}

/*
 * Onboarding fragment base; finds the host only through the parent fragment, else null.
 */
package app.onboarding4

import com.dravovex.connect.core.BaseFragment

abstract class OnboardingBaseFragment : BaseFragment() {

    fun getOnboardingHost(): OnboardingHost? = parentFragment as? OnboardingHost
}

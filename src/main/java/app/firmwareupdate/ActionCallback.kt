/*
 * Turns a numbered update-flow button action into a call on whichever screen hosts the flow.
 * ActionCallback is a no-argument function, so click handlers can hold it; invoke runs perform,
 * which picks the action by id and then, by the handler's kind, casts the held fragment to the
 * onboarding or firmware update screen and calls its view model or navigation. The
 * showUpdateSuccess preference cleared here is the same flag FirmwareViewModel.startUpdate sets to
 * true.
 */
package app.firmwareupdate

import app.contextmenu.FragmentAction
import app.onboarding2.BleOnboardingFragment
import app.onboarding2.UpdateFlowActions
import app.result.CancelledState
import app.result.SilentState
import app.settings2.MainSettingsFragment
import app.settings2.SettingsNavigator
import app.onboarding4.OnboardingBaseFragment
import app.onboarding4.UserOnboardingMainFragment

/**
 * id picks the action: 0 checks for an update, 1 starts it, 2 cancels, 3 dismisses the success
 * result, and any other value, such as 7, falls to the last branch that opens another screen.
 */
class ActionCallback(actions: UpdateFlowActions, val id: Int) : () -> Unit {

    val actions: UpdateFlowCallbacks = actions

    fun perform() {
        // The constructor only accepts UpdateFlowActions, so this cast back from the
        // UpdateFlowCallbacks field type succeeds.
        val handler = actions as UpdateFlowActions
        val fragment = handler.fragment
        // kind 0 is the onboarding screen, any other kind the firmware update screen
        when (id) {
            0 -> {
                when (handler.kind) {
                    0 -> (fragment as BleOnboardingFragment).viewModel.checkForUpdate()
                    else -> (fragment as FirmwareUpdateFragment).viewModel.checkForUpdate()
                }
            }

            1 -> {
                when (handler.kind) {
                    0 -> (fragment as BleOnboardingFragment).viewModel.startUpdate()
                    else -> (fragment as FirmwareUpdateFragment).viewModel.startUpdate()
                }
            }

            2 -> {
                // On the firmware update screen cancelling is a back press; if U() returns null,
                // nothing happens.
                when (handler.kind) {
                    0 -> (fragment as BleOnboardingFragment).viewModel.setUserIntent(CancelledState)
                    else -> (fragment as FirmwareUpdateFragment).U()?.onBackPressed()
                }
            }

            3 -> {
                when (handler.kind) {
                    0 -> {
                        val viewModel = (fragment as BleOnboardingFragment).viewModel
                        // The success flag is cleared so the success result is not shown again.
                        viewModel.setUserIntent(SilentState)
                        viewModel.controller.preferences.store.putBoolean("showUpdateSuccess", false)
                    }

                    else -> {
                        val firmwareFragment = fragment as FirmwareUpdateFragment
                        firmwareFragment.viewModel.app.preferences.store.putBoolean("showUpdateSuccess", false)
                        firmwareFragment.U()?.onBackPressed()
                    }
                }
            }

            else -> {
                when (handler.kind) {
                    0 -> {
                        val onboardingFragment: OnboardingBaseFragment = fragment as BleOnboardingFragment
                        val host = onboardingFragment.getOnboardingHost()
                        // With no host nothing is launched; a host that is not a
                        // UserOnboardingMainFragment throws ClassCastException.
                        if (host != null) {
                            (host as UserOnboardingMainFragment).launchActivity(FragmentAction(onboardingFragment, 4))
                        }
                    }

                    else -> {
                        val firmwareFragment = fragment as FirmwareUpdateFragment
                        // E must be a MainSettingsFragment, or one of these casts throws
                        // ClassCastException.
                        val navigator = firmwareFragment.E as SettingsNavigator
                        (navigator as MainSettingsFragment).launchActivity(FragmentAction(firmwareFragment, 13))
                    }
                }
            }
        }
    }

    /**
     * Lets the callback be passed wherever a () -> Unit action is expected.
     */
    override fun invoke() {
        perform()
    }
}

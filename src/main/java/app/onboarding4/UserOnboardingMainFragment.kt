/*
 * Hosts onboarding as a dialog that cannot be cancelled, with each step shown as a child fragment
 * in one container. On first creation it opens either the general onboarding step or, when the
 * arguments carry a speaker, the Bluetooth set-up for that speaker. Steps call back through
 * OnboardingHost to add the next step or start activities. They also end the flow through it,
 * which posts OnboardingOverEvent and dismisses the dialog.
 */
package app.onboarding4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.events.OnboardingOverEvent
import app.onboarding2.BleOnboardingFragment
import app.speaker3.NonOnboardedSpeaker
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import listeners.Listeners
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserOnboardingMainFragment : ThemedFragment(), OnboardingHost
{
    val viewModel: OnboardingViewModel by viewModel()

    // Read from the arguments once, on first access; the speaker list passes the speaker it
    // chose there, the main screen passes none.
    private val currentSpeaker: NonOnboardedSpeaker? by lazy {
        val currentSpeaker = arguments
        currentSpeaker?.getParcelable<NonOnboardedSpeaker>("existing_nononboarded_speaker")
    }

    override fun getTheme(): Int
    {
        return R.style.UserOnboardingDialog
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog; here it is dismissed through
        // navigateAfterOnboarding.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_user_onboarding_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the steps already added, so adding
        // the first step again would stack a duplicate.
        if (savedInstanceState == null)
        {
            val currentSpeaker = this.currentSpeaker
            if (currentSpeaker == null)
                showFragment(UserOnboardingFragment(), "UserOnboardingFragment")
            else
                showBluetoothOnboarding(currentSpeaker)

        }
    }

    override fun navigateAfterOnboarding()
    {
        Listeners.post(OnboardingOverEvent())
        dismiss()
    }

    override fun showFragment(fragment: OnboardingBaseFragment, tag: String)
    {
        // Uses add rather than replace, so each step sits over the earlier ones in
        // onboardingContent, and none is put on the back stack.
        childFragmentManager.beginTransaction().add(R.id.onboardingContent, fragment, tag).commit()
    }

    override fun launchActivity(startActivity: (Context) -> Pair<Intent, Bundle?>)
    {
        // When the fragment is detached, the call returns without starting anything.
        val context = this.context ?: return
        val parameters = startActivity(context)
        startActivity(parameters.first, parameters.second)
    }

    override fun launchActivityForResult(intentSupplier: (Context) -> Pair<Intent, Bundle?>)
    {
        // The supplier gets the activity as its context; the result returns to this fragment's
        // onActivityResult under request code 3434.
        val activity = this.activity ?: return
        val parameters = intentSupplier(activity)
        startActivityForResult(parameters.first, 3434, parameters.second)
    }

    fun showBluetoothOnboarding(speaker: NonOnboardedSpeaker)
    {
        // The speaker is passed as a Parcelable under "EXTRA_SPEAKER" for the Bluetooth step to
        // read.
        BleOnboardingFragment().apply {
            arguments = bundleOf("EXTRA_SPEAKER" to speaker)
            showFragment(this, "BluetoothOnboardingFragment")
        }
    }

    companion object {
        /** Shows the onboarding dialog unless it is already shown. */
        fun show(manager: FragmentManager) {
            // The tag check keeps a second dialog from being shown over one already added to this
            // manager.
            if (manager.findFragmentByTag("UserOnboardingMainFragment") == null)
                UserOnboardingMainFragment().show(manager, "UserOnboardingMainFragment")
        }
    }
}

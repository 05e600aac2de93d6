/*
 * Lets the user accept or cancel Google's terms during Chromecast setup. The checkbox is mirrored
 * into the view model's savedFlag, which is combined with the current user and the firmware to
 * enable the accept button. Both buttons hand their clicks to TermsClickHandler.
 */
package app.chromecast.setup

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravovex.connect.utils.setOnClick
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentGooglePrivacyAndTermsBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel

class GooglePrivacyFragment : ShareUsageBaseFragment() {

    internal val viewModel: SpeakerMetaInfoSaver by viewModel()

    private var binding: FragmentGooglePrivacyAndTermsBinding by bindUntilDestroy()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_google_privacy_and_terms, container, false)

        binding = FragmentGooglePrivacyAndTermsBinding.bind(view)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.chromecastExplanation.movementMethod = LinkMovementMethod.getInstance()
        binding.textAcceptTos.movementMethod = LinkMovementMethod.getInstance()

        // Seeding savedFlag from the checkbox before attaching the listener makes combine start
        // from the box's current state and not a stale value.
        viewModel.savedFlag.value = binding.acceptTosCheck.isChecked
        binding.acceptTosCheck.setOnCheckedChangeListener { _, state ->
            viewModel.savedFlag.value = state
        }

        binding.acceptTos.setOnClick(
            TermsClickHandler(this, 0)
        )

        binding.cancelTos.setOnClick(
            TermsClickHandler(this, 1)
        )


        // Accept is enabled only when all three hold: the box is ticked, a non-guest user is
        // present and the firmware reports Chromecast support. A null user counts as false, so,
        // for example, a ticked box with a guest user gives false.
        launchAndCollect(
            combine(
                viewModel.savedFlag,
                viewModel.userSessionSource.currentUserFlow,
                viewModel.deviceViewModel.firmwareFlow.map { firmware -> firmware?.communication?.chromecast == true }
            ) { accepted, session, isChromecast ->
                accepted && session?.isGuest == false && isChromecast
            }
        ) { canAccept ->
            binding.acceptTos.isEnabled = canAccept
        }

    }

    companion object
}
